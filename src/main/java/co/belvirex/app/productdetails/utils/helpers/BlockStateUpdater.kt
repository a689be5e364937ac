/*
 * Applies asynchronously produced product-page payloads to a list of block view items and
 * publishes each result through LiveData. Callers queue suspending producers with addToQueue,
 * which start at once on the IO context. Nothing is posted until beginSync supplies the block list
 * and LiveData. From then on, every queued producer gets a UI-context coroutine that awaits it,
 * patches the matching blocks in place through updateState and its two helpers, and posts a
 * PDPBlockState naming the changed positions. detach cancels pending work and stops further
 * posting.
 */
package co.belvirex.app.productdetails.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShoppableInstagramViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope so that detach can cancel every queued producer and posting
 * coroutine through one job; the contexts and logger can be swapped, for example for test
 * dispatchers.
 */
class BlockStateUpdater(private val uiContext: CoroutineContext = Dispatchers.Main,
                        private val ioDispatcher: CoroutineContext = Dispatchers.IO,
                        private val logger: LogInterface = Logger) : CoroutineScope {

    /**
     * Null until beginSync and again after detach; addToQueue uses this null check to decide
     * whether it may drain the queue.
     */
    private var pdpBlocksStateLiveData: MutableLiveData<PDPBlockState>? = null
    /**
     * Holds producers that are already running but whose results have not yet been handed to a
     * posting coroutine; it empties each time the queue is drained.
     */
    var payloadQueue: MutableList<Deferred<PDPPayload?>> = mutableListOf()
    /**
     * The caller's list from beginSync, not a copy; updateState overwrites its entries in place,
     * and every posted state refers to this same list.
     */
    private var blocks: MutableList<PDPBlockViewItem> = mutableListOf()
    /**
     * A SupervisorJob, so one failed producer or posting coroutine does not cancel its siblings.
     */
    private var job: Job = SupervisorJob()
    /**
     * launch runs on uiContext, so LiveData.value is set there; async overrides this with
     * ioDispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    /**
     * After this call, pending producers and posting coroutines are cancelled, and later
     * addToQueue calls keep queueing without draining.
     */
    fun detach() {
        job.cancel()
        pdpBlocksStateLiveData = null
    }
    /**
     * Before beginSync the producer is only queued; afterwards it is drained at once, so it gets
     * its own posting coroutine.
     */
    fun addToQueue(suspending: suspend () -> PDPPayload?) {
        // The producer starts immediately on ioDispatcher under this scope's job, whether or not
        // posting is possible yet.
        payloadQueue.add(async(ioDispatcher) { suspending() })
        if (readyToPostUpdates()) {
            processAndPostUpdates()
        }
    }

    /**
     * Call this once the block list is built: the observer first receives the unmodified blocks
     * with the Init payload, then every producer queued so far is drained.
     */
    fun beginSync(blocks: MutableList<PDPBlockViewItem>,
                  pdpBlocksStateLiveData: MutableLiveData<PDPBlockState>) {

        this.blocks = blocks
        this.pdpBlocksStateLiveData = pdpBlocksStateLiveData
        // This write is synchronous, so the Init state is set before any queued update is posted.
        pdpBlocksStateLiveData.value = PDPBlockState(blocks, payload = PDPPayload.Init)
        processAndPostUpdates()
    }

    private fun readyToPostUpdates(): Boolean {
        return pdpBlocksStateLiveData != null
    }
    /**
     * Runs on the caller's thread, and each coroutine it launches posts its result independently.
     * Updates therefore appear as their producers finish, and a slow producer does not hold back
     * the ones behind it.
     */
    private fun processAndPostUpdates() {

        while (payloadQueue.isNotEmpty()) {
            // Always post the first one in queue.
            val jobToPost = payloadQueue.first()
            // One coroutine per payload, so each await suspends separately; the loop itself never
            // waits.
            launch(block = {
                try {
                    // await rethrows any exception the producer threw, including cancellation
                    // after detach, and the catch below logs it instead of letting it escape.
                    val payload = jobToPost.await()
                    if (payload != null) {
                        // A null payload means nothing to apply. The safe call skips posting if
                        // detach cleared the LiveData while this coroutine was waiting.
                        pdpBlocksStateLiveData?.value = updateState(payload, blocks)
                    }
                } catch (e: Exception) {
                    logger.logError("BlockStateUpdater", "Exception caught while processing blocks", e)
                }
            })
            // Removing the entry ends the loop; the launched coroutine keeps its own reference to
            // the Deferred.
            payloadQueue.remove(jobToPost)
        }
    }

    /**
     * Chooses a branch by payload type and replaces the affected blocks in place, usually with
     * copies. A type not handled here returns the unchanged blocks with no positions. For example,
     * with blocks [Gallery, Info, Reviews], ReviewsLoaded yields positions [1, 2].
     */
    private fun updateState(payload: PDPPayload, blocks: MutableList<PDPBlockViewItem>) : PDPBlockState {

        // Positions are recorded in the order blocks are touched, so observers can refresh only
        // those rows.
        val positionsChanged = mutableListOf<Int>()

        if (payload is PDPPayload.SelectedProductOptionsChanged) {
            updateSelectionChanged(payload, blocks, positionsChanged)
        } else if (payload is PDPPayload.FavoriteChanged) {
            // Only the first gallery block is updated; the same first-match rule applies to every
            // indexOfFirst lookup in this class.
            val indexOfGalleryBlock = blocks.indexOfFirst { it is GalleryViewItem }
            if (indexOfGalleryBlock != -1) {
                // The index was found by the same type test, so this cast cannot fail once the
                // index is not -1.
                val galleryBlock = blocks[indexOfGalleryBlock] as? GalleryViewItem
                if (galleryBlock != null) {
                    positionsChanged.add(indexOfGalleryBlock)
                    blocks[indexOfGalleryBlock] = galleryBlock.copy(isFavorite = payload.newState)
                }
            }
        }
        else if (payload is PDPPayload.VariantSelectionNeeded) {
            // The dropdown block is reported as changed without being replaced, so the observer
            // refreshes that row and can read the payload type.
            val indexOfVariantSelectionDropdownBlock = blocks.indexOfFirst { it is VariantSelectionDropdownViewItem }
            if (indexOfVariantSelectionDropdownBlock != -1) {
                val variantSelectionDropdownBlock = blocks[indexOfVariantSelectionDropdownBlock] as? VariantSelectionDropdownViewItem
                if (variantSelectionDropdownBlock != null) {
                    positionsChanged.add(indexOfVariantSelectionDropdownBlock)
                }
            }
        }
        else if (payload is PDPPayload.ReviewsLoaded) {
            updateReviews(payload, blocks, positionsChanged)
        }
        else if (payload is PDPPayload.RecentlyViewedLoaded) {
            val indexOfRecentlyViewedBlock = blocks.indexOfFirst { it is RecentlyViewedViewItem }
            if (indexOfRecentlyViewedBlock != -1) {
                val recentlyViewedBlock = blocks[indexOfRecentlyViewedBlock] as? RecentlyViewedViewItem
                if (recentlyViewedBlock != null) {
                    positionsChanged.add(indexOfRecentlyViewedBlock)
                    blocks[indexOfRecentlyViewedBlock] = RecentlyViewedViewItem(payload.recentlyViewed)
                }
            }
        }
        else if (payload is PDPPayload.FourSixtyLoaded) {
            val indexOfShoppableInstagramBlock = blocks.indexOfFirst { it is ShoppableInstagramViewItem }
            if (indexOfShoppableInstagramBlock != -1) {
                val shoppableInstagramBlock = blocks[indexOfShoppableInstagramBlock] as? ShoppableInstagramViewItem
                if (shoppableInstagramBlock != null) {
                    positionsChanged.add(indexOfShoppableInstagramBlock)
                    blocks[indexOfShoppableInstagramBlock] = shoppableInstagramBlock.copy(fourSixtyItems = payload.fourSixtyItems)
                }
            }
        }
        else if (payload is PDPPayload.RelatedProductsLoaded) {
            // Unlike the single-block cases, every related-products block whose relationship
            // matches is replaced, so several positions can be reported.
            for (index in blocks.indices) {
                val relatedProductsBlock = blocks[index] as? RelatedProductsViewItem
                if (relatedProductsBlock != null && relatedProductsBlock.relationship == payload.relationship) {
                    positionsChanged.add(index)
                    blocks[index] = relatedProductsBlock.copy(products = payload.products)
                }
            }
        }
        else if (payload is PDPPayload.DropdownProductOptionsLoaded) {
            val indexOfVariantSelectionDropdownBlock = blocks.indexOfFirst { it is VariantSelectionDropdownViewItem }
            if (indexOfVariantSelectionDropdownBlock != -1) {
                val variantSelectionDropdownBlock = blocks[indexOfVariantSelectionDropdownBlock] as? VariantSelectionDropdownViewItem
                if (variantSelectionDropdownBlock != null) {
                    positionsChanged.add(indexOfVariantSelectionDropdownBlock)
                    blocks[indexOfVariantSelectionDropdownBlock] = VariantSelectionDropdownViewItem(payload.options)
                }
            }
        }
        else if (payload is PDPPayload.InlineProductOptionsLoaded) {
            // Each inline selector that is not a sister-products selector gets a new item built
            // from the loaded options.
            for (index in blocks.indices) {
                val variantSelectionInlineBlock = blocks[index] as? VariantSelectionInlineViewItem
                // A block that is not an inline selector casts to null, and null == false is
                // false, so it is skipped.
                if (variantSelectionInlineBlock?.isSisterProducts == false) {
                    positionsChanged.add(index)
                    blocks[index] = VariantSelectionInlineViewItem(payload.options)
                }
            }
        }
        else if (payload is PDPPayload.FavoritingAllowedChanged) {
            val indexOfGalleryBlock = blocks.indexOfFirst { it is GalleryViewItem }
            if (indexOfGalleryBlock != -1) {
                val galleryBlock = blocks[indexOfGalleryBlock] as? GalleryViewItem
                if (galleryBlock != null) {
                    positionsChanged.add(indexOfGalleryBlock)
                    blocks[indexOfGalleryBlock] = galleryBlock.copy(isFavoritingAllowed = payload.newState)
                }
            }
        }

        // Returns the mutated list itself, not a snapshot, together with the payload that caused
        // the change.
        return PDPBlockState(blocks, positionsChanged, payload)
    }

    /**
     * Positions are added in a fixed order: product info, installment provider, payment, dropdown,
     * inline selectors, then gallery. For example, blocks [Gallery, Info, Payment] with a null
     * availability type give positions [1, 0].
     */
    private fun updateSelectionChanged(payload: PDPPayload.SelectedProductOptionsChanged,
                                       blocks: MutableList<PDPBlockViewItem>,
                                       positionsChanged: MutableList<Int>) {
        val indexOfProductInfoBlock = blocks.indexOfFirst { it is ProductInfoViewItem }
        if (indexOfProductInfoBlock != -1) {
            val productInfoBlock = blocks[indexOfProductInfoBlock] as? ProductInfoViewItem
            if (productInfoBlock != null) {
                positionsChanged.add(indexOfProductInfoBlock)
                blocks[indexOfProductInfoBlock] = productInfoBlock.copy(price = payload.price,
                        hasDiscount = payload.hasDiscount,
                        compareAtPrice = payload.compareAtPrice,
                        priceColorRes = payload.priceColorRes)
            }
        }

        val indexOfInstallmentProviderBlock = blocks.indexOfFirst { it is InstallmentProviderViewItem }
        if (indexOfInstallmentProviderBlock != -1) {
            val installmentProviderBlock = blocks[indexOfInstallmentProviderBlock] as? InstallmentProviderViewItem
            if (installmentProviderBlock != null) {
                positionsChanged.add(indexOfInstallmentProviderBlock)
                // The copy passes the text positionally, so it sets the block's first constructor
                // parameter.
                blocks[indexOfInstallmentProviderBlock] = installmentProviderBlock.copy(payload.installmentPaymentText)
            }
        }

        // Payment, dropdown and inline blocks change only when the payload carries a value for
        // them; price, installment and gallery blocks are rewritten on every selection change.
        if (payload.productAvailabilityType != null) {
            val indexOfPaymentBlock = blocks.indexOfFirst { it is PaymentViewItem }

            if (indexOfPaymentBlock != -1) {
                val paymentBlock = blocks[indexOfPaymentBlock] as? PaymentViewItem
                if (paymentBlock != null) {
                    positionsChanged.add(indexOfPaymentBlock)
                    blocks[indexOfPaymentBlock] = paymentBlock.copy(payload.productAvailabilityType)
                }
            }
        }

        // As with the payment block, the positional copy replaces the block's first constructor
        // parameter.
        if (payload.productOptionValueDropdownViewItems != null) {
            val indexVariantSelectionDropdown = blocks.indexOfFirst { it is VariantSelectionDropdownViewItem }
            if (indexVariantSelectionDropdown != -1) {
                val dropdownBlock = blocks[indexVariantSelectionDropdown] as? VariantSelectionDropdownViewItem
                if (dropdownBlock != null) {
                    positionsChanged.add(indexVariantSelectionDropdown)
                    blocks[indexVariantSelectionDropdown] = dropdownBlock.copy(payload.productOptionValueDropdownViewItems)
                }
            }
        }

        if (payload.productOptionValueInlineViewItems != null) {
            for (index in blocks.indices) {
                val inlineBlock = blocks[index] as? VariantSelectionInlineViewItem
                if (inlineBlock?.isSisterProducts == false) {
                    positionsChanged.add(index)
                    blocks[index] = inlineBlock.copy(payload.productOptionValueInlineViewItems)
                }
            }
        }

        // The gallery's selected image follows the selection even when the payload sets no other
        // field.
        val indexOfGalleryBlock = blocks.indexOfFirst { it is GalleryViewItem }
        if (indexOfGalleryBlock != -1) {
            val galleryBlock = blocks[indexOfGalleryBlock] as? GalleryViewItem
            if (galleryBlock != null) {
                positionsChanged.add(indexOfGalleryBlock)
                blocks[indexOfGalleryBlock] = galleryBlock.copy(selectedImageIndex = payload.selectedImageIndex)
            }
        }
    }

    /**
     * Updates the rating summary in the product info block and rebuilds the reviews block, adding
     * at most two positions.
     */
    private fun updateReviews(payload: PDPPayload.ReviewsLoaded,
                              blocks: MutableList<PDPBlockViewItem>,
                              positionsChanged: MutableList<Int>) {
        val indexOfProductInfoBlock = blocks.indexOfFirst { it is ProductInfoViewItem }

        if (indexOfProductInfoBlock != -1) {
            val productInfoBlock = blocks[indexOfProductInfoBlock] as? ProductInfoViewItem
            if (productInfoBlock != null) {
                positionsChanged.add(indexOfProductInfoBlock)
                blocks[indexOfProductInfoBlock] = productInfoBlock.copy(showReviews = payload.showReviews,
                        averageRating = payload.averageRating,
                        numberOfReviews = payload.numberOfReviews)
            }
        }

        val indexOfReviewsBlock = blocks.indexOfFirst { it is ReviewsViewItem }
        if (indexOfReviewsBlock != -1) {
            val reviewsBlock = blocks[indexOfReviewsBlock] as? ReviewsViewItem
            if (reviewsBlock != null) {
                positionsChanged.add(indexOfReviewsBlock)
                // The reviews block is built anew from the payload rather than copied, so earlier
                // field values are not carried over.
                blocks[indexOfReviewsBlock] = ReviewsViewItem(payload.productWithReviews)
            }
        }
    }
}
