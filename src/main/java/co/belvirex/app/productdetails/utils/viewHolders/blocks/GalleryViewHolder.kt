/*
 * Binds the gallery block in two ways: onItemChanged redraws everything from a GalleryViewItem,
 * while handlePayload changes only the favourite state, the sign-in overlay or the shown image.
 * imageUrls and selectedIndex are shared by both paths, the scroll listener and the shop similar
 * tap. A swipe that settles on a new page is sent to the listener as an action; a scroll made by
 * the code is not, because selectedIndex already matches it.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockGalleryBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PromoBannerViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.ImageCarouselAdapter
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.Glide

/**
 * The product's images, one page each, with the favourite button, the promo banner over the images
 * and "shop similar". Swiping to another image reports it, so the options can follow the image; a
 * tap opens the image full screen.
 */
class GalleryViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_gallery), PDPPayloadHandler {

    private val binding = ItemBlockGalleryBinding.bind(itemView)
    /**
     * Kept as a field because the scroll listener asks it which page is fully visible.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Only the shared-element callback is given, so every image tap opens the full image with a
     * shared transition.
     */
    private val adapter = ImageCarouselAdapter(
        Glide.with(context),
        onItemClickedWithSharedElement = { imageView, url ->
            listener.openFullImageSharedActivity(imageView, url)
        }
    )
    /**
     * The urls of the last full bind; scrollTo, the settle check and shop similar all index into
     * it.
     */
    private var imageUrls: List<String> = emptyList()
    /**
     * Position of the image on screen, starting at 0; a settle on this position is not reported.
     */
    private var selectedIndex = 0

    init {
        with(binding.recyclerView) {
            layoutManager = this@GalleryViewHolder.layoutManager
            adapter = this@GalleryViewHolder.adapter
            // Snaps each fling to one whole page, so at rest one page is fully visible.
            PagerSnapHelper().attachToRecyclerView(this)
            binding.circleIndicator.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once idle, the fully visible page is the one shown; NO_POSITION, when no
                        // page is fully visible, is dropped by onImageSettled.
                        onImageSettled(this@GalleryViewHolder.layoutManager.findFirstCompletelyVisibleItemPosition())
                    }
                }
            })
        }
        binding.favoriteButton.setEventListener { _, buttonState ->
            listener.onStateChanged(PDPAction.ToggleFavorite(buttonState))
        }
        // Shown over the button while favouriting needs a signed-in person; a tap explains why.
        binding.favoritingNotAllowed.setSafeOnClickListener {
            listener.openFavoriteDialog()
        }
        binding.shopSimilarLayout.setSafeOnClickListener {
            // getOrNull skips the tap when there are no images or the index is past the list.
            imageUrls.getOrNull(selectedIndex)?.let { listener.shopSimilar(it) }
        }
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? GalleryViewItem ?: return
        // Set before scrollTo, which checks the index against this list.
        imageUrls = item.imageUrls
        adapter.setImages(item.imageUrls)
        binding.emptyPlaceholder.setVisible(item.imageUrls.isEmpty())
        // The dots appear only for two or more images.
        binding.circleIndicator.setVisible(item.imageUrls.size > 1)
        // An index outside the new list leaves selectedIndex as it was.
        scrollTo(item.selectedImageIndex)

        binding.favoriteContainer.setVisible(item.showAddToFavorites)
        binding.favoriteButton.isChecked = item.isFavorite
        binding.favoritingNotAllowed.setVisible(!item.isFavoritingAllowed)
        binding.shopSimilarLayout.setVisible(item.showPhotoSearchButton)
        setupPromoBanner(item.promoBannerViewItem)
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.FavoriteChanged -> binding.favoriteButton.isChecked = payload.newState
            is PDPPayload.FavoritingAllowedChanged -> binding.favoritingNotAllowed.setVisible(!payload.newState)
            is PDPPayload.SelectedProductOptionsChanged -> scrollTo(payload.selectedImageIndex)
            else -> Unit
        }
    }

    private fun scrollTo(index: Int) {
        // For example, with 3 images an index of 3 or -1 returns at once.
        if (index !in imageUrls.indices) return
        selectedIndex = index
        // selectedIndex is set first, so if this scroll settles here, onImageSettled sees the same
        // position and reports nothing.
        binding.recyclerView.scrollToPosition(index)
    }

    /**
     * Only a swipe to another image is reported, not a settle on the one already selected.
     */
    private fun onImageSettled(position: Int) {
        // For example, with selectedIndex 0, a swipe settling on 2 sends GalleryImageChanged with
        // the third url and 2, and selectedIndex becomes 2.
        if (position == RecyclerView.NO_POSITION || position == selectedIndex) return
        // Skipped when the position lies beyond the current list.
        val imageUrl = imageUrls.getOrNull(position) ?: return
        selectedIndex = position
        listener.onStateChanged(PDPAction.GalleryImageChanged(imageUrl, position))
    }

    private fun setupPromoBanner(promoBannerViewItem: PromoBannerViewItem?) {
        binding.promoBannerLabel.apply {
            if (promoBannerViewItem != null) {
                text = promoBannerViewItem.text
                setTextColor(promoBannerViewItem.textColorInt)
                setBackgroundColor(promoBannerViewItem.backgroundColorInt)
                visible()
            } else {
                // Hidden when the gallery item has no promo.
                gone()
            }
        }
    }
}
