/*
 * Drives a product search screen in which the view model owns the state and this activity forwards
 * input and renders the results. Search text changes, the keyboard search button, reaching the end
 * of the list and scanned barcodes all go to the view model. Its LiveData streams then drive the
 * result list, the empty state, the progress indicator, the scanner and photo-search entry points
 * and the recommendations view. A product tap opens details with request code 42, and an OK result
 * from that opens the cart. The scanner runs under code 1056, and its "scannedCode" extra is
 * passed on to the view model.
 */
package co.belvirex.app.search.modules.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.search.databinding.ActivitySearchBinding
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.search.modules.photosearch.PhotoSearchActivity
import co.belvirex.app.search.utils.adapters.ProductSearchAdapter
import co.belvirex.app.search.utils.listeners.SearchRecommendationListener
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.endOfListReachedListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator

/**
 * The activity serves as its own listener for both product taps and recommendation taps.
 */
class SearchActivity :
    BaseToolbarActivity(),
    ItemsClickListener,
    SearchRecommendationListener {

    // region Fields

    private var adapter: ProductSearchAdapter? = null

    /**
     * Assigned in onCreate before any setup step runs, because each step reads it.
     */
    private lateinit var binding: ActivitySearchBinding

    /**
     * Created on first access, which is the method references passed to the search bar in
     * setupEditText.
     */
    private val viewModel: SearchViewModel by lazy {
        getViewModel()
    }

    // endregion

    // region Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)

        val glide = Glide.with(this)
        // Built before setupView so that the recycler view is given a non-null adapter.
        adapter = ProductSearchAdapter(glide, this)

        setContentView(binding.root)

        setupView()
        setupRecyclerViewScrollBottomTrigger()
        // Observers come last, after the recommendations view has its listener and the adapter is
        // attached, so no value reaches a view that is not yet set up.
        registerObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return

        // 42: returned from product details, 1056: returned from the barcode scanner
        when {
            requestCode == 42 -> startCart()
            // A missing data intent or a missing extra is skipped, so the view model only ever
            // sees a non-null barcode.
            requestCode == 1056 && data != null -> data.getStringExtra("scannedCode")?.also { barcode -> viewModel.barcodeCaptured(barcode) }
        }
    }

    fun onHomeClicked() {
        supportFinishAfterTransition()
    }

    // endregion

    // region Observers

    private fun registerObservers() {
        setupObserver(viewModel.productsLiveData to ::setupProductsData)
        setupObserver(viewModel.progressLiveData to ::onProgressChange)
        setupObserver(viewModel.showBarcodeScannerLiveData to ::showBarcodeScanner)
        setupObserver(
            viewModel.showSearchRecommendationsLiveData to binding.searchRecommendationsView::showRecommendations
        )
        setupObserver(viewModel.searchRecommendationsTypeLiveData to binding.searchRecommendationsView::setRecommendationType)
        setupObserver(viewModel.searchRecommendationsLiveData to binding.searchRecommendationsView::setRecommendations)
        setupObserver(viewModel.showPhotoSearchLiveData to ::showPhotoSearch)
    }

    // endregion

    // region Setups

    private fun setupView() {
        setupToolbar(binding.toolbar)
        hideToolbarTitle()

        binding.recyclerView.adapter = adapter
        binding.barcodeScannerLayout.setSafeOnClickListener {
            startBarcodeScanner()
        }
        binding.photoSearchLayout.setSafeOnClickListener {
            openPhotoSearch()
        }
        binding.searchRecommendationsView.init(recommendationListener = this)
        binding.searchEmptyStateView.gone()

        setupEditText()
    }

    private fun setupEditText() {
        // The hint is optional and may be null when the caller did not supply one.
        val hint = intent.getStringExtra("hint")
        binding.searchBar.setup(
            hint = hint,
            onSearchChanged = viewModel::onSearchChange,
            onKeyboardSearchButtonClicked = viewModel::onKeyboardSearchButtonClicked
        )
    }

    private fun setupRecyclerViewScrollBottomTrigger() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let {
            binding.recyclerView.endOfListReachedListener(it, viewModel::onEndOfListReached)
        }
    }

    // endregion

    // region Actions

    private fun startCart() {
        startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(packageName))
    }

    private fun startBarcodeScanner() {
        // Code 1056 must match the branch in onActivityResult that reads the scanned code.
        startActivityForResult(Intent(this, BarcodeScannerActivity::class.java), 1056)
        overridePendingTransition(co.belvirex.app.R.anim.fade_in, co.belvirex.app.R.anim.fade_out)
    }

    private fun openPhotoSearch() {
        // No request code is used, so photo search sends nothing back to this screen.
        startActivity(Intent(baseContext, PhotoSearchActivity::class.java))
    }

    // endregion

    // region View state

    private fun onProgressChange(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun setupProductsData(products: List<ProductSearchItem>) {
        // An empty list only swaps visibility, leaving the adapter holding its previous products
        // behind the empty state.
        if (products.isEmpty()) {
            binding.recyclerView.gone()
            binding.searchEmptyStateView.visible()
        } else {
            binding.searchEmptyStateView.gone()
            binding.recyclerView.visible()
            // Drops cached item views from the previous result set before the new products are
            // bound.
            binding.recyclerView.recycledViewPool.clear()
            adapter?.setProducts(products)
        }
    }

    private fun showBarcodeScanner(showBarcode: Boolean?) {
        // A null value counts as hidden, the same as false.
        binding.barcodeScannerLayout.setVisible(showBarcode == true)
    }

    private fun showPhotoSearch(isVisible: Boolean?) {
        binding.photoSearchLayout.setVisible(isVisible == true)
    }

    // endregion

    // region ItemsClickListener

    override fun onProductClicked(product: Storefront.Product, collectionId: String?, isFromPlusSizeCollection: Boolean) {
        hideKeyboard()
        // Request code 42 ties this call to the cart branch in onActivityResult.
        ProductDetailsNavigator.openProductDetailsForResult(this, 42, product, collectionId = collectionId)
    }

    // endregion

    // region SearchRecommendationListener

    override fun onSearchRecommendationClicked(recommendation: String) {
        binding.searchBar.text = recommendation
    }

    // endregion
}
