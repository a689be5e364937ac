/*
 * Fills in a map marker's info window from the marker itself. The title becomes the store name,
 * and the snippet is parsed as JSON into InfoWindowData for the address and favorite state. Each
 * call to getInfoContents inflates a fresh view, and showFavorite decides which of the two action
 * views is shown.
 */
package co.belvirex.app.storeLocator.utils.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.models.InfoWindowData
import co.belvirex.app.utils.extensions.setVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson

/**
 * Draws a store marker's info window: the store's name (the marker's title) and address, with the
 * favorite heart when [showFavorite], else the pick-up action. The address and favorite state come
 * from the [InfoWindowData] JSON in the marker's snippet.
 */
class MapInfoWindowAdapter(
    private val layoutInflater: LayoutInflater,
    private val showFavorite: Boolean
) : GoogleMap.InfoWindowAdapter {

    // The default frame of the map holds the contents.
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View {
        val view = layoutInflater.inflate(R.layout.item_map_info_window, null)
        // A marker without a snippet leaves data null, so the address text is set to null and the
        // heart shows off. A snippet that is not valid JSON makes Gson throw.
        val data = marker.snippet?.let { Gson().fromJson(it, InfoWindowData::class.java) }

        view.findViewById<TextView>(R.id.name).text = marker.title
        view.findViewById<TextView>(R.id.address).text = data?.address
        view.findViewById<ImageView>(R.id.favoriteButton).apply {
            setVisible(showFavorite)
            // Only true counts as favorited, so a null or false isFavorited both give the off
            // heart; the pick-up button below gets the opposite flag.
            setImageResource(if (data?.isFavorited == true) R.drawable.ic_black_heart_on else R.drawable.ic_heart_off)
        }
        view.findViewById<TextView>(R.id.pickUpButton).setVisible(!showFavorite)
        return view
    }
}
