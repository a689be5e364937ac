/*
 * Binds one store row: it shows the name, up to three address lines, the phone number, the marker
 * icon and a closed notice. It also wires row taps, the favorite toggle and the hours label to a
 * StoreClickListener. The view updates happen inside property setters, so bind works only by
 * assigning properties. The click handlers read whichever store was assigned most recently.
 */
package co.belvirex.app.storeLocator.utils.viewHolders

import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.ItemStoreBinding
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.removeFirstOrNull
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.FavoriteButtonListener
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

class StoreViewHolder(parent: ViewGroup, listener: StoreClickListener)
    : RecyclerView.ViewHolder(parent.inflate(R.layout.item_store)) {

    /**
     * The setter does not run for the initial null, so it first runs from bind, after binding is
     * ready. A null store clears the name and phone and hides all three info labels.
     */
    private var storeLocator: StoreLocator? = null
        set(value) {
            field = value

            binding.apply {
                nameLabel.text = field?.name

                val infoLabels = arrayListOf(
                    info1Label,
                    info2Label,
                    info3Label
                )

                // Each non-blank line claims the next unused label and drops it from the list, so
                // labels fill in order with no gaps. For example, with a blank line2, line1 goes
                // to info1 and cityStateZip to info2. Info3 stays in the list and is hidden below.
                setInfo(info = field?.line1, infoLabels = infoLabels)
                setInfo(info = field?.line2, infoLabels = infoLabels)
                setInfo(info = field?.cityStateZip, infoLabels = infoLabels)
                // Labels left without info are hidden
                infoLabels.forEach { label ->
                    label.invisible()
                }

                phoneNumberLabel.text = field?.phoneNumber

                markerImageView.setImageResource(
                    if (ShopifyStoreRepository.isUrbanPlanet()) R.drawable.ic_marker_urban_planet
                    else R.drawable.ic_map_marker
                )

                temporarilyClosedLabel.setVisible(field?.temporarilyClosed.orFalse())
            }
        }
    private var showFavoriteIcon: Boolean = false
        set(value) {
            field = value
            binding.favoriteButton.setVisible(field)
        }
    private var showStoreHours: Boolean = false
        set(value) {
            field = value
            binding.storeHoursLabel.setVisible(field)
        }

    /**
     * This is declared before the init block because init runs in declaration order and uses
     * binding to attach listeners.
     */
    private val binding: ItemStoreBinding = ItemStoreBinding.bind(itemView)

    init {
        with(binding) {
            root.setOnClickListener {
                // Row taps are ignored while the favorite icon is shown. In that mode, the only
                // action is the favorite button.
                if (!showFavoriteIcon) {
                    storeLocator?.let { listener.onStoreClicked(it) }
                }
            }
            favoriteButton.setEventListener(object : FavoriteButtonListener {
                override fun onEvent(button: ImageView, buttonState: Boolean) {
                    // Unchecking reports null, which tells the listener there is no longer a
                    // favorite.
                    listener.onStoreFavorited(if (buttonState) storeLocator else null)
                }
            })
            storeHoursLabel.setSafeOnClickListener {
                storeLocator?.let { listener.onStoreHoursClicked(it) }
            }
        }
    }

    fun bind(storeLocator: StoreLocator?, showFavoriteIcon: Boolean, showStoreHours: Boolean, isFavoritedStore: Boolean = false, isSelectedStore: Boolean = false) {
        this.storeLocator = storeLocator
        this.showFavoriteIcon = showFavoriteIcon
        this.showStoreHours = showStoreHours

        // This is set on every bind because recycled holders would otherwise keep the checked
        // state of a previous store.
        binding.favoriteButton.isChecked = isFavoritedStore
        binding.selectedMarker.setVisible(isSelectedStore)
    }

    private fun setInfo(info: CharSequence?, infoLabels: ArrayList<TextView>) {
        info.doIfNotNullOrBlank {
            infoLabels.removeFirstOrNull()?.apply {
                text = it
                visible()
            }
        }
    }
}
