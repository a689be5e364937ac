/*
 * Loads the dashboard block list named by init, adds data to its blocks and posts it to the UI,
 * and fetches Shopify products when a product or block is tapped. The list is read once from
 * BelvirexConfiguration.processedMultiBlocks and cached. If it is missing, blocksDataSource
 * processes it first. After that, recently viewed items, FourSixty models, search bar flags,
 * vendor flags and countdown timer data are added to the blocks in place. Each async call raises
 * loadingCount and lowers it when done, which drives progressLiveData and reposts the list once
 * the count falls back to zero. init must run before any other call, since every block lookup is
 * keyed by multiBlockName.
 */
package co.belvirex.app.main.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.R
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.search.utils.datasources.barcodeScanner.BarcodeScannerDataSource
import co.belvirex.app.search.utils.datasources.barcodeScanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSource
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSource
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.pokos.CountdownTimerData
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface

import com.shopify.buy3.Storefront

import kotlin.math.min

class DashboardTabViewModel(
    private var fourSixtyDataSource: FourSixtyDataSourceInterface = FourSixtyDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val blocksDataSource: BlocksDataSourceInterface = BlocksDataSource,
    private val barcodeScannerDataSource: BarcodeScannerDataSourceInterface = BarcodeScannerDataSource,
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : ViewModel() {
    /**
     * Set by postBlocks with the cached list itself, so edits made later by the fetch callbacks
     * change the same objects the observers already hold.
     */
    var blocksLiveData: MutableLiveData<List<SettingsBlock>> = MutableLiveData()
    /**
     * Gets the product fetched by fetchAndShowProduct, once for each successful fetch.
     */
    val showProductLiveEvent = SingleLiveEvent<Storefront.Product>()
    /**
     * Holds true while loadingCount is above zero.
     */
    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Caps the FourSixty models shown: 12 results keep the first 8, and 5 results keep all 5.
     */
    private val maxLinks = 8

    /**
     * Set only by init. It is the key for the block lookup and for stopping processing in
     * onCleared.
     */
    private var multiBlockName: String? = null

    // Blocks are posted once the last pending load has finished.
    private var loadingCount = 0
        /**
         * Progress is posted on every write. postBlocks runs before field is updated, only on a
         * change from above zero to zero: 1 to 0 posts, but 0 to 0 does not.
         */
        @Synchronized set(value) {
            progressLiveData.postValue(value > 0)
            if (field > 0 && value == 0) {
                postBlocks()
            }
            field = value
        }

    /**
     * Stays null until the lookup finds a list. Only a found list is cached.
     */
    private var _blocks: MutableList<SettingsBlock>? = null

    private val blocks: MutableList<SettingsBlock>?
        get() {
            // A null result is not stored, so the lookup is tried again on each access. This lets
            // the processMultiBlock callback see the list once processing has filled it.
            if (_blocks == null) {
                _blocks =
                    BelvirexConfiguration.processedMultiBlocks?.get(multiBlockName)?.toMutableList()
            }
            return _blocks
        }

    private val recentlyViewedBlock: SettingsBlock?
        get() {
            // Only the first recently viewed block is used. Without one, this is null and the
            // fetch callbacks change nothing.
            return blocks?.firstOrNull {
                DashboardBlockType.fromString(it.type) == DashboardBlockType.RECENTLY_VIEWED
            }
        }

    private fun getSingleCollectionCarouselBlocks(): List<SettingsBlock>? {
        return blocks?.filter {
            DashboardBlockType.fromString(it.type) == DashboardBlockType.SINGLE_COLLECTION_CAROUSEL
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs only if init was given a name. It stops processing for that name when the ViewModel
        // is discarded.
        multiBlockName?.let {
            blocksDataSource.stopProcessingMultiBlock(it)
        }
    }

    fun init(multiBlockName: String?) {
        this.multiBlockName = multiBlockName

        // A null list means the blocks have not been processed yet.
        if (blocks == null) {
            // Incremented before processMultiBlock so the decrement in its callback brings the
            // count back to zero and triggers postBlocks. With a null name there is nothing to
            // load, so it returns before the count (and the progress indicator) goes up.
            if (multiBlockName == null) return
            loadingCount++
            blocksDataSource.processMultiBlock(multiBlockName) {
                // Lowering the count from 1 to 0 posts the list here. showBlocks then posts it
                // again and starts its own loads.
                loadingCount--
                showBlocks()
                // Runs after showBlocks, so expired timers are removed from the shared list that
                // was already posted. Timer data is attached to that same list.
                findCountdownTimerBlock()
            }
        } else {
            showBlocks()
            findCountdownTimerBlock()
        }
    }

    fun onProductClicked(product: FourSixtyProduct) {
        // Does nothing when the product has no remoteId.
        product.remoteId?.let { fetchAndShowProduct(it) }
    }

    fun onBlockWithProductClicked(block: SettingsBlock) {
        // Only the first product id is used. A block with no ids does nothing.
        block.productIds.firstOrNull()?.let {
            fetchAndShowProduct(it) {}
        }
    }

    private fun postBlocks() {
        // For these two stores, search bar placeholders are replaced with a localized string
        // before each post.
        if (shopifyStoreRepository.isISawItFirstArabicStore() || shopifyStoreRepository.isFeelUnique()) {
            customizeSearchString()
        }

        blocks?.let {
            blocksLiveData.postValue(it)
        }
    }

    private fun customizeSearchString() {
        blocks?.filter {
            // Only search bars that already have a placeholder are changed.
            DashboardBlockType.SEARCH_BAR == DashboardBlockType.fromString(it.type) && it.placeholder != null
        }?.forEach {
            it.placeholder = resourceRepository.getString(R.string.search_products)
        }
    }

    private fun showBlocks() {
        postBlocks()

        // Posting comes first so the layout shows at once. The fetches and flags below then fill
        // in the same blocks.
        fetchRecentlyViewedProducts()

        verifyIntegrations()
    }

    private fun fetchRecentlyViewedProducts() {
        loadingCount++
        recentlyViewedRepository.getItems(success = { items ->
            if (items.isNotEmpty()) {
                recentlyViewedBlock?.recentlyViewedProducts = items
            } else {
                blocks?.remove(recentlyViewedBlock)
            }
            loadingCount--
        }, error = {
            blocks?.remove(recentlyViewedBlock)
            loadingCount--
        })
    }

    private fun verifyIntegrations() {
        if (fourSixtyDataSource.isEnabled) {
            fetchFourSixtyModels()
        }
        if (barcodeScannerDataSource.isEnabled) {
            // Only the first search bar gets the barcode scanner flag.
            blocks?.firstOrNull {
                DashboardBlockType.fromString(it.type) == DashboardBlockType.SEARCH_BAR
            }?.showBarcodeScanner = true
        }
        if (photoSearchRepository.isEnabled) {
            blocks?.firstOrNull {
                DashboardBlockType.fromString(it.type) == DashboardBlockType.SEARCH_BAR
            }?.showPhotoSearch = true
        }
        // The vendor flag is set on every single collection carousel, and only when both the
        // settings and the theme options are present.
        belvirexConfiguration.settings?.themeOptions?.let { themeOptions ->
            if (themeOptions.isVendorEnabled) {
                getSingleCollectionCarouselBlocks()?.forEach {
                    it.isVendorEnabled = true
                }
            }
        }
    }

    private fun fetchFourSixtyModels() {
        if (fourSixtyDataSource.isEnabled) {
            loadingCount++
            fourSixtyDataSource.fetchFourSixtyModels(success = {
                blocks?.firstOrNull {
                    DashboardBlockType.fromString(it.type) == DashboardBlockType.SHOPPABLE_INSTAGRAM
                }?.fourSixtyModels = it.results.subList(0, min(it.results.size, maxLinks))
                loadingCount--
            }, error = {
                loadingCount--
            })
        }
    }

    private fun findCountdownTimerBlock() {
        // Invalid timers are collected first and removed after the loop. This keeps the list
        // unchanged while it is iterated, so each index passed to updateCountdownTimerData still
        // points at its block.
        val blocksToRemove = ArrayList<SettingsBlock>()
        blocks?.let {
            it.forEachIndexed { index, block ->
                if (DashboardBlockType.fromString(block.type) == DashboardBlockType.COUNTDOWN_TIMER) {
                    val timerData = buildCountdownTimerBlockData(block)

                    // An expired timer has its block removed. A running one gets its remaining
                    // time stored on the block.
                    if (isValidCountdownTimerBlock(timerData)) {
                        updateCountdownTimerData(timerData, index)
                    } else {
                        blocksToRemove.add(block)
                    }
                }
            }
        }
        removeInvalidTimersFromBlocks(blocksToRemove)
    }

    private fun isValidCountdownTimerBlock(countdownTimerData: CountdownTimerData?): Boolean =
        countdownTimerData != null && !timeIsOver(countdownTimerData)

    private fun buildCountdownTimerBlockData(countdownTimerBlock: SettingsBlock): CountdownTimerData =
        CountdownTimerStateHolder(true).calculateRemainingTime(countdownTimerBlock.countdownDate)

    private fun updateCountdownTimerData(countdownTimerData: CountdownTimerData, blockPosition: Int) {
        // getOrNull makes a stale index do nothing.
        blocks?.getOrNull(blockPosition)?.countdownTimerData = countdownTimerData
    }

    private fun removeInvalidTimersFromBlocks(blocksToRemove: List<SettingsBlock>) {
        blocks?.removeAll(blocksToRemove)
    }

    private fun timeIsOver(countdownTimerData: CountdownTimerData): Boolean {
        val (daysRemaining, hoursRemaining, minutesRemaining, secondsRemaining) = countdownTimerData
        // Over only when days, hours, minutes and seconds are all zero. With 0 days, 0 hours, 0
        // minutes and 1 second left, the timer is still running.
        return daysRemaining.value == 0L && hoursRemaining.value == 0L && minutesRemaining.value == 0L && secondsRemaining.value == 0L
    }

    private fun fetchAndShowProduct(
        productId: String,
        successCallback: ((Storefront.Product) -> Unit)? = null
    ) {
        // Each outcome lowers the count exactly once, so the progress count stays balanced. On
        // success the optional callback runs before the product is posted as an event.
        loadingCount++
        ShopifyProductsDataSource.findProductById(
            rawIdHelper.toProductId(productId),
            success = {
                loadingCount--
                successCallback?.invoke(it)
                showProductLiveEvent.postValue(it)
            },
            failure = {
                loadingCount--
            }
        )
    }
}
