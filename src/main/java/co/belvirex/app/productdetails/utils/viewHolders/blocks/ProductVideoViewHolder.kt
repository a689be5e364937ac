/*
 * Binds a video block that accepts either a hosted video item or an external video item. Tapping
 * anywhere on the row asks PDPStateListener to open the matching player. It passes youtubeVideoId
 * for the external kind and url for the hosted kind. When the merchant theme icon color is set, it
 * tints the text view's drawable.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductVideoBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.ExternalProductVideoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductVideoViewItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.setDrawableColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class ProductVideoViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
): PDPBlockViewHolder(parent, R.layout.item_block_product_video) {

    private val binding: ItemBlockProductVideoBinding = ItemBlockProductVideoBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        // ProductVideoViewItem is tried first, then ExternalProductVideoViewItem. Any other block
        // returns before the tint or the click handler is set.
        val item = block as? ProductVideoViewItem ?: block as? ExternalProductVideoViewItem ?: return

        val themeIconColor = BelvirexConfiguration.merchantThemeIcon
        // When the theme color is null, the drawable keeps whatever tint it already had.
        if (themeIconColor != null) {
            binding.productVideoTextView.setDrawableColor(themeIconColor)
        }

        // The click handler is set on the whole row, not only on the text view.
        itemView.setSafeOnClickListener {
            when (item) {
                is ExternalProductVideoViewItem -> listener.openExternalProductVideoPlayer(item.youtubeVideoId)
                is ProductVideoViewItem -> listener.openNonExternalProductVideoPlayer(item.url)
                else -> {
                    // This won't happen since we've validated the item beforehand.
                }
            }
        }
    }
}
