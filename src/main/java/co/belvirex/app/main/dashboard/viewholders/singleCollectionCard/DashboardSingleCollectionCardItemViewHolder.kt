/*
 * Row view for one product in the single-collection card. Unless a view is passed in, the default
 * argument inflates the item layout from parent, and this holder then binds to it. The plus-size
 * flag and Glide manager go straight to ProductViewHolder, and getViewsList gives that base class
 * the row's child views under string keys.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.View
import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCardItemBinding
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import com.bumptech.glide.RequestManager

class DashboardSingleCollectionCardItemViewHolder(
        glideManager: RequestManager,
        parent: ViewGroup,
        filterPlusSizeImages: Boolean,
        view: View = parent.inflate(R.layout.item_dashboard_single_collection_card_item)
) : ProductViewHolder(glideManager, view, filterPlusSizeImages = filterPlusSizeImages) {
    private val binding: ItemDashboardSingleCollectionCardItemBinding = ItemDashboardSingleCollectionCardItemBinding.bind(itemView)

    override fun getViewsList(): Map<String, View> {
        // The two promo banner keys are shorter than the binding field names they map to, so a key
        // and its field name can differ.
        return mapOf(
                "itemPrice" to binding.itemPrice,
                "itemName" to binding.itemName,
                "image" to binding.image,
                "soldOut" to binding.soldOut,
                "promoBannerImageOverlay" to binding.promoBannerLabelImageOverlay,
                "promoBannerAboveTitle" to binding.promoBannerLabelAboveTitle

        )
    }
}
