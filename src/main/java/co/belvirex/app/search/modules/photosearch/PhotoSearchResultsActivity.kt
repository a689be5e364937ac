/*
 * Shows the results of a photo search: the searched image with animated dot markers over found
 * products, a popup per marker, and a product grid with sorting, favorites, quick add and paging.
 * The PhotoSearchData extra goes to the view model before the layout is inflated, and each
 * observer then mirrors one view model LiveData onto the views. Markers and popups are added to
 * anchorsLayout at positions scaled from fractional coordinates, so this waits until layout has
 * run. Popups are found again by a tag built from the dot id. Back, close and replace-image clicks
 * go to the view model, which answers with single events that finish or restart the flow.
 */
package co.belvirex.app.search.modules.photosearch

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import co.belvirex.app.R
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.modules.quickadd.QuickAddDialogFragment
import co.belvirex.app.search.databinding.ActivityPhotoSearchResultsBinding
import co.belvirex.app.search.databinding.ViewPhotoSearchEmbeddedPopupBinding
import co.belvirex.app.search.modules.photosearch.viewobjects.DotMarker
import co.belvirex.app.search.modules.photosearch.viewobjects.ProductWithCollectionDetails
import co.belvirex.app.search.utils.adapters.SortAdapter
import co.belvirex.app.search.utils.pokos.NotifyAdapterChanged
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.customviews.EmbeddedPopup
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.extensions.NestedScrollDirection
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront

class PhotoSearchResultsActivity : BaseModalActivity() {

    private lateinit var binding: ActivityPhotoSearchResultsBinding
    /**
     * The first access is in getExtras, before setContentView, so the view model exists before any
     * view is built.
     */
    private val viewModel by lazy { ViewModelProvider(this)[PhotoSearchResultsViewModel::class.java] }
    /**
     * Marker side in pixels: 60dp converted for the current density, e.g. 120 px at density 2.
     */
    private val markerSize by lazy { DimensionHelper.convertDpToPixel(60f, baseContext).toInt() }
    /**
     * Subtracted from the marker's margins so the marker's center, not its top-left corner, lands
     * on the dot point.
     */
    private val markerSizeHalf by lazy { markerSize / 2 }
    /**
     * Built on first use in setupView, with click and favorite callbacks that forward to the view
     * model.
     */
    private val adapter by lazy { inflateCollectionsAdapter() }
    /**
     * Stays null until sortOptionsObserver runs, and is replaced on every new list of sort
     * options.
     */
    private var sortAdapter: SortAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupObservers so the view model already has its search data when
        // observers attach.
        getExtras()
        binding = ActivityPhotoSearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupView()
        setupObservers()
    }

    override fun onBackPressed() {
        // The default back action is not taken here; it happens only when the view model fires
        // goBackScreenLiveData.
        viewModel.onBackPressed()
    }

    /**
     * Throws IllegalArgumentException when the "photoSearchData" extra is missing or is not a
     * PhotoSearchData, so the activity cannot start without it.
     */
    private fun getExtras() {
        (intent.getParcelableExtra<Parcelable>("photoSearchData") as? PhotoSearchData
            ?: throw IllegalArgumentException("You should inform a PhotoSearchData object."))
            .also {
                viewModel.setPhotoSearchData(it)
            }
    }

    /**
     * Runs on the view model so its LiveData can be named unqualified. Each pair ties one LiveData
     * to its handler with this activity as lifecycle owner, and the close and go-back events carry
     * no payload.
     */
    private fun setupObservers() = viewModel.run {
        setupSingleEventObserver(
            this@PhotoSearchResultsActivity,
            closeScreenLiveData to ::closeScreenObserver
        )
        setupSingleEventObserver(
            this@PhotoSearchResultsActivity,
            goBackScreenLiveData to ::goBackScreenObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            productsDotsLiveData to ::productsDotsObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            targetImageUriLiveData to ::targetUriImageObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            targetImageUrlLiveData to ::targetImageUrlObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            loadedProductsLiveData to ::loadedProductsObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            loadingLiveData to ::loadingObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            showProductsLiveData to ::showProductsObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            notifyAdapterChangedLiveData to ::notifyAdapterChangedObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            sortOptionsLiveData to ::sortOptionsObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            showProductDetailsLiveEvent to ::showProductDetailsObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            favoriteDataSingleLiveEvent to ::favoriteDataSingleObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            noSessionSingleLiveEvent to ::noSessionObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            showPopupDotMarkerLiveData to ::showPopupDotMarkerObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            updateWishlistErrorLiveEvent to ::updateWishlistErrorObserver
        )
        setupObserver(
            this@PhotoSearchResultsActivity,
            sortSelectedIndexLiveData to ::sortSelectIndexObserver
        )
    }

    private fun sortSelectIndexObserver(index: Int) {
        // Has no effect while sortAdapter is null, that is, before sort options have arrived.
        sortAdapter?.selectedIndex = index
    }

    private fun updateWishlistErrorObserver(message: String) {
        DialogHelper.showErrorDialog(this, message)
    }

    private fun noSessionObserver(noSessionMessage: String) {
        DialogHelper.showSessionRequiredToTrackFavsAlertDialog(this, noSessionMessage)
    }

    private fun showProductDetailsObserver(productCollectionId: ProductWithCollectionDetails) {
        // The same 1057 is passed both as the request code and as requestCodeKey.
        ProductDetailsNavigator.openProductDetailsForResult(
            this,
            1057,
            productCollectionId.product,
            collectionId = productCollectionId.collectionId,
            requestCodeKey = 1057,
            isFromPlusSizeCollection = productCollectionId.isFromPlusSizeCollection
        )
    }

    private fun notifyAdapterChangedObserver(item: NotifyAdapterChanged) {
        when (item) {
            is NotifyAdapterChanged.RangeChanged -> {
                // Rebinds only count rows from initialPosition, e.g. initialPosition 4 and count 2
                // rebind rows 4 and 5.
                adapter.notifyItemRangeChanged(item.initialPosition, item.count)
            }
            is NotifyAdapterChanged.DataSetChanged -> {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.progressIndicator.setVisible(isVisible)
    }

    private fun showProductsObserver(isVisible: Boolean) {
        binding.productsRecyclerView.setVisible(isVisible)
    }

    private fun loadedProductsObserver(products: List<ProductWithVariant>) {
        adapter.products = products
    }

    private fun targetUriImageObserver(imageUri: Uri) {
        // A local image Uri is loaded through Glide, while a remote URL goes through
        // setUrlWithOwner below.
        Glide.with(this)
            .load(imageUri)
            .into(binding.photoImageView)
    }

    private fun targetImageUrlObserver(imageUrl: String) {
        binding.photoImageView.setUrlWithOwner(this, imageUrl)
    }

    //Gets the center of the marker where it should be placed on the anchors layout
    private fun getRelativeCenter(dot: DotMarker): Point {
        // centerCoordinate holds fractions of the layout size, e.g. a 1000 x 800 layout with
        // (0.25, 0.5) gives Point(250, 400), with the products truncated by toInt.
        val x = (binding.anchorsLayout.width * dot.centerCoordinate.first).toInt()
        val y = (binding.anchorsLayout.height * dot.centerCoordinate.second).toInt()
        return Point(x, y)
    }

    private fun productsDotsObserver(listPoints: List<DotMarker>) {
        // Posted so anchorsLayout has been measured and its width and height are not zero when
        // positions are computed.
        binding.anchorsLayout.post {
            // Clears markers and popups from the previous list before the new ones are added.
            binding.anchorsLayout.removeAllViews()
            // The index is captured so a marker click reports its position in listPoints.
            listPoints.forEachIndexed { index, dotMarker ->
                inflateDotMarker(dotMarker, index)
            }
        }
    }

    private fun inflateDotMarker(dotMarker: DotMarker, index: Int) {
        val view = ProductMarkerView(baseContext)
        val params = view.run {
            // Adding the view first lets RelativeLayout give it default layout params, which are
            // then cast and adjusted.
            binding.anchorsLayout.addView(this, 0)
            layoutParams as RelativeLayout.LayoutParams
        }
        getRelativeCenter(dotMarker).let {
            // Places the top-left corner half a marker up and left of the center, e.g. center
            // (250, 400) with half 60 gives margins (190, 340) for a 120 x 120 marker.
            params.setMargins(it.x - markerSizeHalf, it.y - markerSizeHalf, 0, 0)
            params.width = markerSize
            params.height = markerSize
        }
        view.run {
            layoutParams = params
            setSafeOnClickListener {
                viewModel.onPointClicked(index)
            }
            // Moves the marker to the end of the child order so it draws above the popups, which
            // are inserted at index 0.
            bringToFront()
            startAnimation()
        }
        createEmbeddedPopup(dotMarker)
    }

    private fun createEmbeddedPopup(dotMarker: DotMarker) {
        val popup = EmbeddedPopup(baseContext)
        popup.run {
            // Copies the layout params of the popup view in the layout, and the tag is what
            // showPopupDotMarkerObserver looks up later.
            layoutParams = binding.popup.layoutParams
            tag = getPopupTag(dotMarker)
            binding.anchorsLayout.addView(this, 0)
            configPopup(this, dotMarker)
        }
    }

    private fun configPopup(popup: EmbeddedPopup, dot: DotMarker) {
        // Delayed by DEFAULT_DELAY on the root view. setup receives the layout size, the marker
        // center and half the marker size, together with the title content view.
        binding.root.postDelayed({
            popup.setup(
                binding.anchorsLayout.width,
                binding.anchorsLayout.height,
                getRelativeCenter(dot),
                markerSizeHalf,
                makeEmbeddedPopupContent(dot.title)
            )
        }, DEFAULT_DELAY)
    }

    /**
     * Each pair holds a dot and whether its popup should be shown (true) or hidden (false).
     */
    private fun showPopupDotMarkerObserver(dots: List<Pair<DotMarker, Boolean>>) {
        dots.forEach {
            // Searched from the root by the tag getPopupTag builds for the same dot id.
            val popup: EmbeddedPopup? = binding.root.findViewWithTag(getPopupTag(it.first))
            if (popup != null) {
                if (it.second) {
                    popup.show()
                } else {
                    popup.hide()
                }
            } else {
                return // Stops at the first popup that isn't found.
            }
        }
    }

    private fun getPopupTag(dot: DotMarker): String {
        // For a dot whose id is 7 the tag is "embedded_tag_7", so dots sharing an id also share a
        // tag.
        return "$POPUP_TAG_PREFIX${dot.id}"
    }

    private fun makeEmbeddedPopupContent(title: String): View {
        // Inflated against container for layout params but not attached to it, and the returned
        // root is handed to the popup.
        val popupContentLayout = ViewPhotoSearchEmbeddedPopupBinding.inflate(
            layoutInflater,
            binding.container,
            false
        )
        popupContentLayout.titleTextView.text = title

        return popupContentLayout.root
    }

    private fun setupView() {
        binding.run {
            closeImageView.setSafeOnClickListener { viewModel.onCloseClicked() }
            // Replace-image uses the same view model path as back, which ends in
            // goBackScreenObserver reopening PhotoSearchActivity.
            replaceImageLayout.setSafeOnClickListener { viewModel.onBackPressed() }
            productsRecyclerView.adapter = adapter
        }
        // Called after the adapter is attached, and needs the recycler's layout manager to be a
        // GridLayoutManager or null.
        setupRecyclerViewScrollBottomTrigger()
    }

    private fun sortOptionsObserver(sortOptions: List<BaseSortOption>) {
        // A new adapter is made for each list of options, and a selection reports both its
        // position and its option to the view model.
        sortAdapter = SortAdapter(
            this,
            { position, option -> viewModel.sortItemSelected(position, option) }, sortOptions
        )
        binding.sortSpinner.adapter = sortAdapter
    }

    private fun closeScreenObserver() {
        finish()
        // Applied right after finish so the closing uses the slide-to-top animation pair.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    private fun goBackScreenObserver() {
        // Calls the superclass back handling directly, skipping this class's override, then opens
        // PhotoSearchActivity so a new photo can be chosen.
        super.onBackPressed()
        startActivity(Intent(this, PhotoSearchActivity::class.java))
    }

    /**
     * No scroll listener is registered when the layout manager is null. Scrolling is watched on
     * the outer containerScrollView, and paging is checked only on reaching its bottom end.
     */
    private fun setupRecyclerViewScrollBottomTrigger() {
        (binding.productsRecyclerView.layoutManager as GridLayoutManager?)?.let { layoutManager ->
            binding.containerScrollView.onScrolled { direction, atEnd ->
                if (direction == NestedScrollDirection.BOTTOM && atEnd) {
                    val visibleItemCount = layoutManager.childCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    val total = adapter.itemCount

                    // Sends the first position past the visible rows, the total count and the
                    // first visible position, e.g. 6 visible from position 10 gives 16 against 20
                    // items, and the view model decides whether to load more.
                    viewModel.shouldLoadMore(
                        visibleItemCount + pastVisibleItems,
                        total,
                        pastVisibleItems
                    )
                }
            }
        }
    }

    // Favorite Data Observer
    private fun favoriteDataSingleObserver(collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData) {
        // Hands the favorite settings to the adapter, which uses them when showing products.
        adapter.collectionListFavoriteSettingsData = collectionListFavoriteSettingsData
    }

    // Adapters
    private fun inflateCollectionsAdapter(): CollectionsAdapter =
        CollectionsAdapter(
            glideManager = Glide.with(this),
            itemsClickListener = object : ItemsClickListener {
                // Product taps go to the view model, which answers through
                // showProductDetailsLiveEvent.
                override fun onProductClicked(
                    shopifyProduct: Storefront.Product,
                    collectionId: String?,
                    isFromPlusSizeCollection: Boolean
                ) {
                    viewModel.onProductClicked(
                        shopifyProduct,
                        collectionId,
                        isFromPlusSizeCollection
                    )
                }

                override fun onQuickAddClicked(
                    shopifyProduct: Storefront.Product,
                    collection: Storefront.Collection?
                ) {
                    // Quick add opens its dialog straight from here, without a view model round
                    // trip.
                    QuickAddDialogFragment.newInstance(shopifyProduct, collection).also {
                        it.show(supportFragmentManager, it.tag)
                    }
                }
            },
            showQuickAdd = BelvirexConfiguration.app?.settings?.themeOptions?.isQuickAddProductEnabled
                ?: false,
            favoriteProductListener = object : FavoriteProductListener {
                override fun onFavoriteClicked(
                    markAsFavorite: Boolean,
                    shopifyProduct: Storefront.Product,
                    variant: Storefront.ProductVariant
                ) {
                    // The favorite toggle goes to the view model, and its failures or a missing
                    // session return through the error and no-session events.
                    viewModel.onFavoriteClicked(
                        markAsFavorite = markAsFavorite,
                        product = shopifyProduct,
                        variant = variant
                    )
                }
            }
        )

    companion object {
        private const val POPUP_TAG_PREFIX = "embedded_tag_"

        // Delay in milliseconds before each popup is set up.
        private const val DEFAULT_DELAY = 200L
    }
}
