/*
 * Setting items redraws the tab: each block's type string picks a view type, the view type picks
 * the holder, and binding hands the holder its block. The attach and detach hooks drive the two
 * kinds of block that run over time. Countdown holders start and stop, and video holders are
 * paused on leaving the screen, with their state saved in videoStates under their block and handed
 * back when that block's row is attached again.
 */
package co.belvirex.app.main.dashboard

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardBannerViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardCountdownViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardSearchBarViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardVideoViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardWebviewViewHolder
import co.belvirex.app.main.dashboard.viewholders.collectionsCarousel.DashboardCollectionsCarouselViewHolder
import co.belvirex.app.main.dashboard.viewholders.featuredProductsGrid.DashboardFeaturedProductsGridViewHolder
import co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles.DashboardMultiCollectionsCirclesViewHolder
import co.belvirex.app.main.dashboard.viewholders.recentlyviewed.DashboardRecentlyViewedViewHolder
import co.belvirex.app.main.dashboard.viewholders.shoppableInstagram.DashboardShoppableInstagramViewHolder
import co.belvirex.app.main.dashboard.viewholders.singleCollectionCard.DashboardSingleCollectionCardViewHolder
import co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel.DashboardSingleCollectionCarouselViewHolder
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import com.bumptech.glide.RequestManager

/**
 * A home tab's blocks, one row each; the row's view holder is picked by the block's type.
 */
class DashboardTabAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    private val fourSixtyListener: FourSixtyListener,
    private val productWithVariantIdListener: ProductWithVariantIdListener
) : RecyclerView.Adapter<BlockViewHolder>() {

    /** Each video block's playback position and still frame, kept while it is off screen. */
    private val videoStates = mutableMapOf<SettingsBlock, Pair<Int, Bitmap?>>()

    /** Replacing the list redraws every row. */
    var items: List<SettingsBlock> = emptyList()
        set(value) {
            field = value
            // Rows are not diffed, so every holder is rebound; videoStates is left as it is, so
            // saved video states survive the swap.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /** A block of a missing or unknown type gets an empty row. */
    override fun getItemViewType(position: Int): Int =
        DashboardBlockType.fromString(items[position].type)?.value ?: NOT_IMPLEMENTED

    /**
     * The view type comes from getItemViewType; NOT_IMPLEMENTED, and any block type without a
     * branch here, falls to the empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder =
        when (viewType) {
            DashboardBlockType.BANNER.value -> DashboardBannerViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.COLLECTIONS_CAROUSEL.value -> DashboardCollectionsCarouselViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.FEATURED_PRODUCTS_GRID.value -> DashboardFeaturedProductsGridViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.MULTI_COLLECTIONS_CIRCLES.value -> DashboardMultiCollectionsCirclesViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.SINGLE_COLLECTION_CARD.value -> DashboardSingleCollectionCardViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.SINGLE_COLLECTION_CAROUSEL.value -> DashboardSingleCollectionCarouselViewHolder(glideManager, itemsClickListener, parent)
            // Recently viewed rows report taps through the product-with-variant listener, not the
            // items one.
            DashboardBlockType.RECENTLY_VIEWED.value -> DashboardRecentlyViewedViewHolder(glideManager, productWithVariantIdListener, parent)
            DashboardBlockType.SEARCH_BAR.value -> DashboardSearchBarViewHolder(itemsClickListener, parent)
            // Shoppable Instagram rows report through fourSixtyListener.
            DashboardBlockType.SHOPPABLE_INSTAGRAM.value -> DashboardShoppableInstagramViewHolder(glideManager, fourSixtyListener, parent)
            // Countdown rows take no listener and start ticking only once attached.
            DashboardBlockType.COUNTDOWN_TIMER.value -> DashboardCountdownViewHolder(parent)
            DashboardBlockType.VIDEO.value -> DashboardVideoViewHolder(itemsClickListener, parent)
            DashboardBlockType.WEBVIEW.value -> DashboardWebviewViewHolder(parent)
            else -> NotImplementedViewHolder(parent)
        }

    override fun onBindViewHolder(holder: BlockViewHolder, position: Int) {
        // Binding only hands the block over; the hooks below read it back as the key for the video
        // state.
        holder.block = items[position]
    }

    /**
     * Countdowns tick only while on screen; a video scrolled back in goes on from where it was
     * when it left.
     */
    override fun onViewAttachedToWindow(holder: BlockViewHolder) {
        // Trace: a video row scrolled off stores pause()'s position and frame under its block;
        // when it scrolls back, remove() returns and clears that entry and resume gets it. On a
        // first showing there is no entry, so resume is not called.
        when (holder) {
            is DashboardCountdownViewHolder -> holder.onAppear()
            is DashboardVideoViewHolder -> holder.block?.let { videoStates.remove(it) }?.let { holder.resume(it) }
        }
    }

    /**
     * Detaching stops the countdown, or saves the video's pause() result, replacing any earlier
     * entry for that block.
     */
    override fun onViewDetachedFromWindow(holder: BlockViewHolder) {
        when (holder) {
            is DashboardCountdownViewHolder -> holder.onDisappear()
            is DashboardVideoViewHolder -> holder.block?.let { videoStates[it] = holder.pause() }
        }
    }

    /** The empty row of a block this app does not show. */
    private class NotImplementedViewHolder(parent: ViewGroup) :
        BlockViewHolder(parent, R.layout.item_dashboard_not_implemented) {
        /**
         * Draws nothing, whatever the block holds.
         */
        override fun onBlockChange(block: SettingsBlock) {}
    }

    companion object {
        /**
         * The view type of a block whose type DashboardBlockType.fromString does not recognise.
         */
        private const val NOT_IMPLEMENTED = -1
    }
}
