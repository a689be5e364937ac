/*
 * Binds an image banner block: the image is sized from the item's ratio multiplier and loaded from
 * its source, and then a click action is chosen from the item's destination. A WEBPAGE destination
 * opens the destination source in the web view, and a COLLECTION destination opens it as a
 * collection, both through the state listener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockImageBannerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.ImageBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

internal class ImageBannerViewHolder(parent: ViewGroup, private val listener: PDPStateListener) : PDPBlockViewHolder(parent, R.layout.item_block_image_banner) {

    private val binding = ItemBlockImageBannerBinding.bind(itemView)

    /**
     * Items of another type are skipped and leave the current image and click listener in place.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ImageBannerViewItem)?.let {
            binding.imageView.apply {
                setMultiplier(it.ratioMultiplier)
                setImageScale(true)
                setUrlWithOwner(itemView.context, it.source)
            }
            // Any earlier click listener is cleared; without a destination source no new one is set.
            binding.imageView.setOnClickListener(null)
            // Destinations other than WEBPAGE and COLLECTION fall to the else branch and also
            // leave the image without a listener.
            it.destinationSource?.let { source ->
                when (it.destination) {
                    ImageBannerDestination.WEBPAGE ->
                        setupWebPageDestination(source)
                    ImageBannerDestination.COLLECTION ->
                        setupCollectionDestination(source)

                    else -> Unit
                }
            }
        }
    }

    /**
     * The web view is opened with an empty title, the destination source and a third argument of
     * true.
     */
    private fun setupWebPageDestination(source: String) {
        binding.imageView.setSafeOnClickListener {
            listener.openWebViewActivity("", source, true)
        }
    }

    private fun setupCollectionDestination(source: String) {
        binding.imageView.setSafeOnClickListener {
            listener.openCollectionActivity(source)
        }
    }
}
