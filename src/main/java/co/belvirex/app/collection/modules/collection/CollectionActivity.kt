/*
 * Shows one collection's products in a RecyclerView, with sorting, filtering, favorites, quick add
 * and a cart shortcut. onCreate reads the collection identifiers from the launching intent, builds
 * the adapter with this activity as its listener, then starts the view model and registers
 * observers. User events go to the view model, and its LiveData emissions come back through the
 * observer methods, which update the list, spinner, dialogs and toolbar. A slide from the top
 * shows or hides the actions card, and isRunningAnimation blocks a new slide while one is marked
 * running. Product details open for a result, and changes made there are passed back to the view
 * model.
 */
package co.belvirex.app.collection.modules.collection

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.transition.Slide
import androidx.transition.TransitionManager
import co.belvirex.app.collection.databinding.ActivityCollectionBinding
import co.belvirex.app.collection.modules.filters.FilterDialog
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.collection.utils.pokos.ProductWithCollectionDetails
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.modules.quickadd.QuickAddDialogFragment
import co.belvirex.app.search.utils.adapters.SortAdapter
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.CollectionResultAction
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.removeItemAnimator
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateLayoutOnTransitionEnd
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import java.util.Locale

/**
 * Implements the listener interfaces so the adapter built in onCreate can report clicks, reaching
 * the end of the list, favorite taps and finished countdowns back to this activity.
 */
class CollectionActivity : BaseToolbarActivity(), ItemsClickListener, ScrollBottomListener,
    FavoriteProductListener, CountdownTimerListener {

    /**
     * Resolved lazily, so the view model is first fetched when onCreate calls viewModel.onCreate.
     */
    private val viewModel by lazy {
        getViewModel<CollectionViewModel>()
    }

    private val analyticsHelper: AnalyticsInterface by lazy {
        analyticsHelperInitializer()
    }

    /**
     * Both flags are recomputed on every read: the card is shown only while it is hidden, hidden
     * only while it is visible, and neither happens while a slide is marked running.
     */
    private val canShowActionsCard: Boolean get() = !binding.actionsCard.isVisible && !isRunningAnimation
    private val canHideActionsCard: Boolean get() = binding.actionsCard.isVisible && !isRunningAnimation

    private lateinit var binding: ActivityCollectionBinding
    private var adapter: CollectionsAdapter? = null
    private var sortAdapter: SortAdapter? = null
    /**
     * Created in setupView with actionsCard as its target, and set to null in onDestroy.
     */
    private var actionBarSlideTransition: Slide? = null
    /**
     * Set true at the start of startActionsCardAnimation and cleared by the transition-end
     * callback, or at once when there is no Slide.
     */
    private var isRunningAnimation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        // binding is already inflated here, so the callback can safely read binding.actionsCard
        // through showActionsCard.
        setSlideAnimation { showActionsCard() }
        setContentView(binding.root)

        // The deep-link query parameter wins over the extra; if neither is present the id is null.
        val collectionId = intent?.data?.getQueryParameter("collection_id") ?: intent?.getStringExtra("collection_id")
        val collectionShopifyId = intent?.getStringExtra("collection_shopify_id")
        val collectionHandle = intent?.getStringExtra("collectionHandle")
        val collection =
            intent?.getSerializableExtra("collection") as? Storefront.Collection
        // Upper-cased with the default locale; null when the title extra is missing.
        val title = intent.getStringExtra("title")?.uppercase(Locale.getDefault())

        // Quick add is enabled only when the whole configuration chain resolves to true, so any
        // null along it gives false.
        adapter = CollectionsAdapter(
            glideManager = Glide.with(this),
            itemsClickListener = this,
            scrollBottomListener = this,
            showQuickAdd = BelvirexConfiguration.app?.settings?.themeOptions?.isQuickAddProductEnabled == true,
            favoriteProductListener = this,
            collection = collection,
            countdownTimerListener = this,
        )

        // Must run after the adapter is built, because setupView attaches it to the recycler view.
        setupView()

        // The view model starts before the observers are registered, so its first results come
        // through the observers once registerObservers runs.
        viewModel.onCreate(title, collectionId, collectionShopifyId, collectionHandle, collection)
        registerObservers()

        // Collection-viewed analytics are logged only when the serialized collection extra was
        // present.
        collection?.let(analyticsHelper::logCollectionViewed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful returns from the product details screen opened with
        // REQUEST_CODE_PRODUCT_CARD are handled; canceled results are ignored.
        if (requestCode == REQUEST_CODE_PRODUCT_CARD && resultCode == RESULT_OK) {
            // The two checks are independent, so a single return can carry both a favorite change
            // and a finished countdown.
            val actionList = data?.getSerializableExtra("action") as? Array<CollectionResultAction>

            if (actionList?.contains(CollectionResultAction.FAVORITE_PRODUCT) == true) {
                getFavoriteExtra(data)
            }

            if (actionList?.contains(CollectionResultAction.COUNTDOWN_TIMER_FINISH) == true) {
                getProductLaunchedExtra(data)
            }
        }
    }

    override fun onDestroy() {
        // Ends pending transitions on rootLayout before the Slide reference is dropped.
        TransitionManager.endTransitions(binding.rootLayout)
        actionBarSlideTransition = null
        super.onDestroy()
    }

    override fun onProductClicked(
        product: Storefront.Product,
        collectionId: String?,
        isFromPlusSizeCollection: Boolean
    ) {
        analyticsHelper.logCollectionProductClicked(product)
        // The view model later emits showProductDetailsLiveEvent, which opens details through
        // showProductDetailsObserver.
        viewModel.onProductClicked(product)
    }

    override fun onQuickAddClicked(product: Storefront.Product, collection: Storefront.Collection?) {
        QuickAddDialogFragment.newInstance(product, collection).let {
            it.show(supportFragmentManager, it.tag)
        }
    }

    override fun onBottomReached() = viewModel.onListBottomReached()

    override fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product, productVariant: Storefront.ProductVariant) {
        viewModel.onFavoriteClicked(markAsFavorite, product, productVariant)
    }

    /**
     * A countdown that finishes in the list and one reported back from details both reach
     * viewModel.onProductLaunched.
     */
    override fun onCountdownTimerFinished(product: Storefront.Product) {
        viewModel.onProductLaunched(product)
    }

    private fun getFavoriteExtra(data: Intent?) {
        data?.getSerializableExtra("product_favorite")?.let {
            // A hard cast: whatever is stored under product_favorite must be a
            // ProductWithVariantId.
            val productWithVariantId = it as ProductWithVariantId
            // Defaults to false when the flag is absent or is not a Boolean.
            val addIntoWishlist = data.getSerializableExtra("add_in_wish_list") as? Boolean
                ?: false

            viewModel.onWishlistItemUpdated(addIntoWishlist, productWithVariantId)
        }
    }

    private fun getProductLaunchedExtra(data: Intent?) {
        (data?.getSerializableExtra("product_launched") as? Storefront.Product)?.let {
            viewModel.onProductLaunched(it)
        }
    }

    private fun setupView() {
        // The Slide must exist before setupActionsCard adds actionsCard as its target.
        actionBarSlideTransition = Slide(Gravity.TOP)
        setupActionsCard()

        binding.cartIconView.setSafeOnClickListener(::startCart)

        setupToolbar(binding.toolbar)
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()
        binding.recyclerView.run {
            removeItemAnimator()
            // The qualifier is needed because inside run a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@CollectionActivity.adapter
        }
    }

    private fun setupActionsCard() {
        binding.filterBy.setSafeOnClickListener { viewModel.showFilters() }
        actionBarSlideTransition?.addTarget(binding.actionsCard)
    }

    private fun showActionsCard() {
        if (canShowActionsCard) {
            startActionsCardAnimation(View.VISIBLE)
        }
    }

    private fun hideActionsCard() {
        if (canHideActionsCard) {
            startActionsCardAnimation(View.GONE)
        }
    }

    private fun startActionsCardAnimation(visibility: Int) {
        isRunningAnimation = true
        // Ends any running slide first, so the new transition starts from a settled layout.
        TransitionManager.endTransitions(binding.rootLayout)
        actionBarSlideTransition?.let {
            it.updateLayoutOnTransitionEnd(binding.rootLayout) { isRunningAnimation = false }
            TransitionManager.beginDelayedTransition(binding.rootLayout, it)
        } ?: run {
            isRunningAnimation = false
        }
        // Set after beginDelayedTransition so that the transition captures the change and animates
        // it.
        binding.actionsCard.visibility = visibility
    }

    /**
     * An empty list hides the recycler view and shows errorState instead, and the adapter still
     * gets the empty list.
     */
    private fun setupProductsData(products: List<ProductWithVariant>) {
        binding.recyclerView.setVisible(products.isNotEmpty())
        binding.errorState.setVisible(products.isEmpty())
        adapter?.products = products
    }

    private fun sortOptionsObserver(sortOptions: List<BaseSortOption>) {
        // A new SortAdapter is built on each emission, so the highlighted index resets until
        // selectedSortIndexLiveData emits again.
        sortAdapter = SortAdapter(this, viewModel::sortItemSelected, sortOptions)
        binding.sortBySpinner.adapter = sortAdapter
    }

    private fun selectedSortIndexObserver(index: Int) {
        // Dropped if it arrives before any sort options, while sortAdapter is still null.
        sortAdapter?.selectedIndex = index
    }

    private fun registerObservers() {
        with(viewModel) {
            setupObserver(productsLiveData to ::setupProductsData)
            setupObserver(sortOptionsLiveData to ::sortOptionsObserver)
            setupObserver(selectedSortIndexLiveData to ::selectedSortIndexObserver)
            setupObserver(progressLiveData to ::onProgressChange)
            setupObserver(showFiltersDialogSingleEvent to ::presentFiltersDialog)
            setupObserver(titleLiveData to ::updateTitle)
            setupSingleEventObserver(hideFiltersSingleEvent to ::hideFilters)
            setupObserver(productsCountLiveData to ::updateProductsCount)
            setupObserver(favoriteDataSingleLiveEvent to ::updateFavoriteData)
            setupObserver(noSessionSingleLiveEvent to ::noSessionObserver)
            setupObserver(genericErrorLiveData to ::genericErrorObserver)
            setupObserver(showFiltersButtonLiveData to ::showFiltersButtonObserver)
            setupObserver(updateWishlistErrorLiveEvent to ::updateWishlistErrorObserver)
            setupObserver(refreshProductAtIndexLiveEvent to ::refreshProductAtIndexObserver)
            setupObserver(showProductDetailsLiveEvent to ::showProductDetailsObserver)
        }
    }

    private fun refreshProductAtIndexObserver(index: Int) {
        // Redraws only the row at that index instead of rebinding the whole list.
        adapter?.notifyItemChanged(index)
    }

    private fun showProductDetailsObserver(productCollectionId: ProductWithCollectionDetails) {
        // Opened for a result with REQUEST_CODE_PRODUCT_CARD, which onActivityResult checks when
        // the details screen returns.
        ProductDetailsNavigator.openProductDetailsForResult(
            this,
            REQUEST_CODE_PRODUCT_CARD,
            productCollectionId.product,
            collectionId = productCollectionId.collectionId,
            requestCodeKey = REQUEST_CODE_PRODUCT_CARD,
            isFromPlusSizeCollection = productCollectionId.isFromPlusSizeCollection
        )
    }

    private fun updateWishlistErrorObserver(message: String) {
        DialogHelper.showErrorDialog(this, message)
    }

    private fun noSessionObserver(noSessionMessage: String) {
        DialogHelper.showSessionRequiredToTrackFavsAlertDialog(this, noSessionMessage)
    }

    private fun updateFavoriteData(collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData) {
        adapter?.collectionListFavoriteSettingsData = collectionListFavoriteSettingsData
    }

    private fun updateTitle(title: String) {
        // Upper-cased here as well, matching the intent title in onCreate.
        setTitle(title.uppercase(Locale.getDefault()))
    }

    private fun hideFilters() {
        binding.filterBy.gone()
    }

    private fun onProgressChange(isLoading: Boolean?) {
        // A null value leaves the progress indicator as it is.
        isLoading?.let {
            if (isLoading) {
                binding.progressIndicator.visible()
            } else {
                binding.progressIndicator.gone()
            }
        }
    }

    private fun presentFiltersDialog(filterDialogData: FilterDialogData) {
        // Filters the user applies in the dialog go back through viewModel.onFiltersApplied.
        FilterDialog(
            this,
            viewModel::onFiltersApplied,
            filterDialogData,
        ).show()
    }

    private fun setupScrollListener() {
        // Hide the actions card while scrolling down, show it again while scrolling up
        binding.recyclerView.onScrolled { _, _, dy ->
            when {
                // Only scrolls beyond the margin change the card: with a margin of 40, dy 41 hides
                // it, dy -41 shows it, and anything from -40 to 40 leaves it alone.
                dy > VISIBILITY_CHANGE_MARGIN -> hideActionsCard()
                dy < -VISIBILITY_CHANGE_MARGIN -> showActionsCard()
            }
        }
    }

    private fun updateProductsCount(count: Int) {
        binding.cartIconView.updateProductsCount(count)
    }

    private fun genericErrorObserver(@StringRes errorRes: Int) {
        // Dismissing the dialog closes the activity.
        DialogHelper.showErrorDialog(this, errorRes) { finish() }
    }

    private fun showFiltersButtonObserver(show: Boolean) {
        binding.filterBy.setVisible(show)
        // The scroll listener is attached only once this value arrives, whether show is true or
        // false.
        setupScrollListener()
    }

    private fun startCart() {
        // The cart intent is built through AddressableActivities for this app's package.
        startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(packageName))
    }

    companion object {
        private const val VISIBILITY_CHANGE_MARGIN = 40
        /**
         * The same code is used both to open product details and to recognise their result.
         */
        private const val REQUEST_CODE_PRODUCT_CARD = 1057
    }
}
