/*
 * Shows a product detail page as a RecyclerView of blocks that ProductDetailsViewModel builds,
 * with this activity only rendering state and carrying out the view model's decisions. onCreate
 * inflates the binding, attaches the adapter, passes the launch extras to the view model, and then
 * observes four streams: errors, the loading flag, block state and navigation events. A block
 * state either rebinds the whole list or refreshes only listed positions with a payload. For a
 * variant-selection prompt that is off screen, the refresh waits until a smooth scroll has brought
 * that item into view. Request code 1064 links the login dialog to onActivityResult, so a
 * successful login is reported back to the view model.
 */
package co.belvirex.app.productdetails.modules.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ActivityProductDetailsBinding
import co.belvirex.app.productdetails.modules.installmentpaymentdialog.InstallmentPaymentDialogFragment
import co.belvirex.app.productdetails.utils.adapters.ProductDetailsAdapter
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.sealeds.NavigationEvent
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.FourSixtyNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.SearchNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.shopify.buy3.Storefront

class ProductDetailsActivity : GooglePayBaseActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes; the adapter is handed the same instance so item views can call into
     * it.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ProductDetailsViewModel::class.java] }
    private val adapter by lazy { ProductDetailsAdapter(this, viewModel) }
    /**
     * Assigned first thing in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityProductDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The adapter is attached before the view model is initialised, so the first block state
        // emitted always has a list to render into.
        setupView()
        processIntent()
        // Observers are registered last; LiveData hands each new observer its current value, so
        // state set during init still reaches the screen.
        registerObservers()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-syncs the countdown timer when the activity returns from being stopped, so the time
        // shown is current again.
        viewModel.syncCountdownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes that keep the ViewModel alive, so
        // the view model's cleanup must tolerate being called more than once.
        viewModel.onDestroy()
    }

    /**
     * super is not called; the view model decides what back means and answers with
     * NavigationEvent.Back, which ends up in handleBackPressed. A missing or non-Int request_code
     * extra becomes null from the safe cast and goes through orZero.
     */
    override fun onBackPressed() {
        val requestCode = intent.getSerializableExtra("request_code") as? Int
        viewModel.onBackPressed(requestCode.orZero())
    }

    /**
     * The toolbar up arrow takes the same path as the system back button; returning true for every
     * item marks all menu items as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1064 is the request code used when opening the login screen
        if (resultCode == Activity.RESULT_OK && requestCode == 1064) {
            // Only a successful login launched with request code 1064 reaches the view model;
            // cancelled logins and other request codes are ignored here.
            viewModel.onUserLoggedIn()
        }
    }

    private fun navigationEventObserver(navigationEvent: NavigationEvent){
        // Each event maps to exactly one navigator call, dialog or finish. FavoriteDialog and
        // SubscribeToBackInStockLoginRequiredDialog both open the same login-required dialog with
        // their own data.
        when(navigationEvent){
            is NavigationEvent.FullImage -> openFullImageActivity(
                navigationEvent.imageUrl
            )
            is NavigationEvent.FullImageShared -> openFullImageSharedActivity(
                navigationEvent.imageView,
                navigationEvent.imageUrl
            )
            is NavigationEvent.WebView -> openWebViewActivity(
                navigationEvent.title,
                navigationEvent.url,
                navigationEvent.showPageTitle
            )
            is NavigationEvent.ProductDescription -> openProductDescription(
                navigationEvent.title,
                navigationEvent.description
            )
            is NavigationEvent.Collection -> openCollectionActivity(
                navigationEvent.collectionId
            )
            is NavigationEvent.VideoPlayer -> openVideoPlayer(
                navigationEvent.source
            )
            is NavigationEvent.YoutubePlayer -> openYoutubePlayer(
                navigationEvent.videoId
            )
            is NavigationEvent.Share -> share(navigationEvent.shareMessage)
            is NavigationEvent.ProductDetails -> openProduct(
                navigationEvent.product,
                navigationEvent.variantId,
                navigationEvent.productId,
                navigationEvent.productHandle,
                navigationEvent.shouldFinishActivity
            )
            is NavigationEvent.Reviews -> openReviews(
                navigationEvent.productWithReviews
            )
            is NavigationEvent.WriteReview -> openWriteReview(
                navigationEvent.rating,
                navigationEvent.product
            )
            is NavigationEvent.FourSixty -> openFourSixty(
                navigationEvent.productRawId
            )
            is NavigationEvent.FavoriteDialog -> openLoginRequiredDialog(
                navigationEvent.imageWithMessageDialogData
            )
            is NavigationEvent.ErrorDialog -> DialogHelper.showErrorDialog(
                this,
                navigationEvent.message
            )
            is NavigationEvent.Back -> handleBackPressed(
                navigationEvent.intent
            )
            is NavigationEvent.InstallmentPaymentDialog -> openInstallmentPaymentDialog()
            is NavigationEvent.Cart -> openCart()
            is NavigationEvent.SubscriptionDialog -> openSubscriptionDialog(
                navigationEvent.options
            )
            is NavigationEvent.ShopSimilar -> openPhotoSearchResults(
                navigationEvent.photoSearchData
            )
            is NavigationEvent.SubscribeToBackInStockConfirmationDialog -> openSubscribeToBackInStockConfirmationDialog(
                navigationEvent.messageResId
            )
            is NavigationEvent.SubscribeToBackInStockLoginRequiredDialog -> openLoginRequiredDialog(
                navigationEvent.imageWithMessageDialogData
            )
        }
    }

    /**
     * A result is set only when the view model supplies an intent; otherwise the caller receives
     * Android's default result, RESULT_CANCELED.
     */
    private fun handleBackPressed(intent: Intent?) {
        intent?.let {
            setResult(Activity.RESULT_OK, it)
        }

        // Plays any shared-element return transition before finishing, rather than closing
        // immediately.
        supportFinishAfterTransition()
    }

    private fun openFullImageActivity(imageUrl: String?) {
        ProductDetailsNavigator.openImageActivity(this, imageUrl)
    }

    private fun openFullImageSharedActivity(imageView: ImageView, imageUrl: String?) {
        ProductDetailsNavigator.openImageSharedActivity(this, this, imageUrl, imageView)
    }

    private fun openWebViewActivity(title: String?, url: String?, showPageTitle: Boolean) {
        WebViewNavigator.openWebViewActivity(this, title, url, showPageTitle)
    }

    private fun openProductDescription(title: String, description: String) {
        ProductDetailsNavigator.openProductDescription(
            this,
            title,
            description
        )
    }

    private fun openCollectionActivity(collectionId: String?) {
        CollectionNavigator.openCollectionActivity(this, collectionId)
    }

    private fun openVideoPlayer(source: String) {
        ProductDetailsNavigator.openVideoPlayerActivity(this, source)
    }

    private fun openYoutubePlayer(videoId: String) {
        ProductDetailsNavigator.openYoutubePlayerActivity(this, videoId)
    }

    private fun openProduct(
        product: Storefront.Product?,
        variantId: String?,
        productId: String?,
        productHandle: String?,
        shouldFinishActivity: Boolean,
    ) {
        ProductDetailsNavigator.openProductDetails(
            this,
            product,
            variantId,
            productHandle = productHandle,
            productId = productId,
        )

        // if we are launching another PDP, the user is not supposed to come back to here
        if (shouldFinishActivity) {
            supportFinishAfterTransition()
        }
    }

    private fun openReviews(productWithReviews: ProductWithReview) {
        // The reviews screen receives the layout from this module to inflate for each review row.
        ProductDetailsNavigator.openReviews(this, productWithReviews, R.layout.item_review)
    }

    private fun openWriteReview(rating: Float, product: Storefront.Product) {
        ProductDetailsNavigator.openWriteReview(this, rating, product)
    }

    private fun openFourSixty(productRawId: String) {
        FourSixtyNavigator.openFourSixtyActivity(this, productRawId)
    }

    private fun openLoginRequiredDialog(data: ImageWithMessageDialogData) {
        DialogHelper.imageWithMessageDialog(
            this,
            data.message,
            data.backgroundUrl,
            data.addMargins,
            data.positiveMessage
        ) {
            // The request code 1064 must stay the same as the one checked in onActivityResult, or
            // the view model never learns that the login succeeded.
            ProductDetailsNavigator.openLoginForResult(this, 1064)
        }
    }

    private fun openInstallmentPaymentDialog() {
        InstallmentPaymentDialogFragment.newInstance().also {
            it.show(supportFragmentManager, it.tag)
        }
    }

    private fun openCart() {
        // Opening the cart also closes this product page, so backing out of the cart skips it.
        CartNavigator.openCart(this)
        supportFinishAfterTransition()
    }

    private fun openSubscriptionDialog(options: List<RechargeSubscriptionOption>) {
        // The chosen option goes straight back to the view model, which handles the purchase flow.
        DialogHelper.showSubscriptionOptionsDialog(this, options) { selectedOption ->
            viewModel.subscriptionPurchaseOptionSelected(selectedOption)
        }
    }

    private fun openPhotoSearchResults(photoSearchData: PhotoSearchData) {
        SearchNavigator.openPhotoSearchResults(this, photoSearchData)
    }

    private fun openSubscribeToBackInStockConfirmationDialog(messageResId: Int) {
        // The message arrives as a string resource id and is resolved here against the activity's
        // resources.
        DialogHelper.showAlertDialog(this, getString(messageResId))
    }

    private fun setupView() {
        setupToolbar(binding.toolbar)
        hideToolbarTitle()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }

    private fun processIntent() {
        // Each extra is read with a safe cast, so a missing extra or one of the wrong type becomes
        // null instead of crashing. The plus-size flag defaults to false when the extra is absent.
        viewModel.init(
            intent?.getSerializableExtra("product") as? Storefront.Product,
            intent?.getSerializableExtra("product_id") as? String,
            intent?.getSerializableExtra("product_handle") as? String,
            intent?.getSerializableExtra("variant_id") as? String,
            intent?.getSerializableExtra("collection_id") as? String,
            intent?.getBooleanExtra("isFromPlusSizeCollection", false).orFalse()
        )
    }

    private fun registerObservers() {
        // Each setupObserver call pairs a LiveData with the handler that receives its values.
        setupObserver(viewModel.showErrorAndDismissLiveEvent to ::showErrorAndDismissObserver)
        setupObserver(
            viewModel.loadingLiveData to { loading: Boolean -> binding.progressIndicator.isVisible = loading }
        )
        setupObserver(viewModel.pdpBlocksStateLiveData to ::pdpBlocksStateObserver)
        setupObserver(viewModel.navigationLiveEvent to ::navigationEventObserver)
    }

    /**
     * The adapter's items are replaced on every state, but views are only rebound as the payload
     * type directs.
     */
    private fun pdpBlocksStateObserver(pdpBlockState: PDPBlockState) {

        // update list
        adapter.items = pdpBlockState.blocks

        if (pdpBlockState.payload is PDPPayload.Init){
            // An Init payload rebinds every row, because the whole block list is new.
            adapter.notifyDataSetChanged()
        } else {
            // update items coming in with payload
            pdpBlockState.itemPositionsUpdated.forEach { position ->
                val updatedPosition = position.toInt()
                when {
                    // if position not visible lets scroll to it
                    pdpBlockState.payload is PDPPayload.VariantSelectionNeeded && !isItemCompletelyVisible(updatedPosition) -> {
                        // Example: the variant block is at position 5 while only rows 0 to 3 are
                        // fully visible. The list scrolls, and the payload refresh for position 5
                        // is held back until scrolling stops.
                        scrollToPosition(updatedPosition, pdpBlockState.payload)
                    }
                    // otherwise just update the item
                    else -> {
                        // A partly visible variant block is refreshed in place without scrolling,
                        // the same as every other payload.
                        adapter.notifyItemChanged(updatedPosition, pdpBlockState.payload)
                    }
                }
            }
        }
    }

    private fun isItemCompletelyVisible(position: Int): Boolean {
        // A missing layout manager, or one that is not a LinearLayoutManager, counts as not
        // visible, which leads to a scroll.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        return layoutManager?.let {
            // Both calls return -1 when no row is fully visible, so the second check fails for any
            // position of 0 or more and the method returns false.
            it.findFirstCompletelyVisibleItemPosition() <= position &&
                    it.findLastCompletelyVisibleItemPosition() >= position
        } ?: false
    }

    private fun scrollToPosition(position: Int, payload: PDPPayload) {
        // The scroll starts before the listener is attached; the listener only reacts when the
        // scroll state changes to idle.
        binding.recyclerView.layoutManager?.startSmoothScroll(createSmoothScroller(position))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The rebind happens once the scroll settles, so the prompt animates while its
                    // row is on screen.
                    adapter.notifyItemChanged(position, payload)
                    // Only this listener is removed, so other scroll listeners stay registered.
                    recyclerView.removeOnScrollListener(this)
                }
            }
        })
    }

    private fun createSmoothScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(this) {
            /**
             * Speed per pixel is 50 divided by densityDpi. At 440 dpi that is about 0.114 ms per
             * pixel, so scrolling 1000 pixels takes about 114 ms.
             */
            private val MILLISECONDS_PER_INCH = 50f

            /**
             * The target row is aligned with the bottom edge of the list, which scrolls it just
             * far enough to be fully visible from below.
             */
            override fun getVerticalSnapPreference(): Int = SNAP_TO_END

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }.apply {
            // The scroller must have its target set before it is passed to startSmoothScroll.
            targetPosition = position
        }
    }
}
