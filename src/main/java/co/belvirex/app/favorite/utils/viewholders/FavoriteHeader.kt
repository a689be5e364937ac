/*
 * Wraps the favourites header layout as a list row whose whole view forwards a tap to the
 * listener's share callback.
 */
package co.belvirex.app.favorite.utils.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.favorite.databinding.HeaderFavoriteBinding
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.FavoriteListener

/**
 * The share button above the favourites.
 */
class FavoriteHeader(
    parent: ViewGroup,
    listener: FavoriteListener,
    binding: HeaderFavoriteBinding = HeaderFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once at creation, so the callback holds through every later rebind of the recycled
        // row.
        itemView.setSafeOnClickListener {
            listener.onShareClick()
        }
    }
}
