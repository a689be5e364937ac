/*
 * Shows a video thumbnail sized by the item's ratio multiplier and opens the video player with the
 * item's source when the banner is tapped.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVideoBannerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.VideoBannerViewItem
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

class VideoBannerViewHolder(parent: ViewGroup, private val listener: PDPStateListener) :
    PDPBlockViewHolder(parent, R.layout.item_block_video_banner) {

    private val binding = ItemBlockVideoBannerBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? VideoBannerViewItem)?.let {
            with(binding.imageThumbnailView) {
                setMultiplier(it.ratioMultiplier)
                setImageScale(true)
                setUrlWithOwner(context, it.thumbnailSource)
            }
            // The click handler is set again on every bind, so it captures the source of the block
            // just bound.
            binding.videoBannerLayout.setSafeOnClickListener {
                listener.openVideoPlayer(it.source)
            }
        }
    }
}
