/*
 * Shows one product's detail screen. It reads the product or its identifiers from the launching
 * intent and hands them to LegacyProductDetailsViewModel, then draws whatever the view model
 * publishes through the observers registered in onCreate. User actions (buttons, the rating bar,
 * option and color selectors, the favorite toggle, sister products) go back to the view model,
 * which answers with navigation or dialog events that become intents, dialogs or view changes
 * here. The menu, sharing and carousel handlers share a few fields that observers fill in. The
 * enter transition is postponed in onCreate and released once the progress stream reports that
 * loading has stopped.
 */
package co.belvirex.app.productdetails.modules.details

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.productoption.LegacyProductOption
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.LegacyActivityProductDetailsBinding
import co.belvirex.app.productdetails.modules.description.ProductDescriptionActivity
import co.belvirex.app.productdetails.modules.fullimage.FullImageActivity
import co.belvirex.app.productdetails.modules.installmentpaymentdialog.InstallmentPaymentDialogFragment
import co.belvirex.app.productdetails.modules.reviews.ReviewsActivity
import co.belvirex.app.productdetails.modules.storecredit.StoreCreditActivity
import co.belvirex.app.productdetails.modules.writereview.WriteReviewActivity
import co.belvirex.app.productdetails.utils.adapters.ProductColorAdapter
import co.belvirex.app.productdetails.utils.adapters.RelatedProductsAdapter
import co.belvirex.app.productdetails.utils.adapters.UserReviewAdapter
import co.belvirex.app.productdetails.utils.helpers.PagerSnapHelper
import co.belvirex.app.productdetails.utils.listeners.ProductOptionsSelectionListener
import co.belvirex.app.productdetails.utils.listeners.SisterProductClickListener
import co.belvirex.app.productdetails.utils.pokos.InstallmentPaymentViewData
import co.belvirex.app.productdetails.utils.pokos.VariantSpinnersData
import co.belvirex.app.productdetails.utils.viewHolders.ImageCarouselAdapter
import co.belvirex.app.search.modules.photosearch.PhotoSearchResultsActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.CollectionResultAction
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.getCompatColor
import co.belvirex.app.utils.extensions.getCompatDrawable
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.shopify.shopUrl
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.FavoriteButtonListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.ItemPrice
import co.belvirex.app.utils.pokos.ProductTagData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import java.io.Serializable

/**
 * Acts as its own click listener for three sources: related or color products (onProductClicked),
 * the favorite toggle (onEvent) and sister products (onSisterProductClicked).
 */
class LegacyProductDetailsActivity : GooglePayBaseActivity(), ItemsClickListener, FavoriteButtonListener, SisterProductClickListener {

    /**
     * Inflated in onCreate before any other setup; every view access below goes through it, so
     * touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: LegacyActivityProductDetailsBinding
    /**
     * Rebuilt on every non-empty related-products emission.
     */
    private var relatedProductsAdapter: RelatedProductsAdapter? = null
    /**
     * Built in onCreate before setupView, because setupView assigns it to the carousel
     * RecyclerView. The observers reach it through safe calls because it is nullable.
     */
    private var productImagesAdapter: ImageCarouselAdapter? = null
    /**
     * Lazy, so the activity-scoped view model is first fetched in processIntent, after
     * super.onCreate has run.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(LegacyProductDetailsViewModel::class.java) }
    /**
     * Kept so selectedImageIndexObserver can tell it which position change to ignore when the code
     * itself scrolls the carousel.
     */
    private var snapHelper: PagerSnapHelper? = null
    /**
     * Set from the product's shop URL in setupLinks. Until a product has been delivered, the share
     * action passes this initial value.
     */
    private var shareString = ""
    /**
     * Written by showShareProductButtonObserver and read only when the framework prepares the
     * options menu.
     */
    private var shareProductMenuItemVisibility = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LegacyActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tapping a carousel image opens it full screen through onImageClick.
        productImagesAdapter = ImageCarouselAdapter(
            requestManager = Glide.with(this),
            onItemClicked = ::onImageClick
        )

        // Order matters: setupView needs the adapter built above, processIntent starts the view
        // model with the intent extras, and then observers and click handlers are attached.
        setupView()
        processIntent()
        registerObservers()
        registerClicks()

        // Holds the shared-element enter transition until progressObserver sees loading end.
        supportPostponeEnterTransition()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.legacy_menu_product_details, menu)
        return true
    }

    /**
     * Runs each time the menu is prepared and shows or hides the share item from the flag last set
     * by the view model.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItem = menu?.findItem(R.id.shareProduct)

        menuItem?.isVisible = shareProductMenuItemVisibility

        return true
    }

    /**
     * Returns true for every item, including ones it does not handle, so nothing is passed on to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.shareProduct -> {
                share(shareString)
            }
        }
        return true
    }

    /**
     * A missing or non-Int request_code extra becomes 0 through orZero. Only the value 1057 sends
     * back the favorite result before the activity finishes with its return transition.
     */
    override fun onBackPressed() {
        val requestCode = intent.getSerializableExtra("request_code") as? Int

        if (requestCode.orZero() == 1057) {
            setResultAction(CollectionResultAction.FAVORITE_PRODUCT)
        }

        supportFinishAfterTransition()
    }

    /**
     * For FAVORITE_PRODUCT the result also carries the view model's current variant and the
     * favorite button's checked state, so the caller learns whether the product ended up in the
     * wish list. Any other action carries only the action extra.
     */
    private fun setResultAction(action: CollectionResultAction) {
        val result = Intent().apply {
            putExtra("action", action)
            if (action == CollectionResultAction.FAVORITE_PRODUCT) {
                putExtra("product_favorite", viewModel.productVariant)
                putExtra("add_in_wish_list", binding.favoriteButton.isChecked)
            }
        }

        setResult(RESULT_OK, result)
    }

    /**
     * Passed to the carousel adapter as its click callback and swaps screens with a fade.
     */
    private fun onImageClick(imageUrl: String) {
        val fullImageActivity = Intent(this, FullImageActivity::class.java)
        fullImageActivity.putExtra("url", imageUrl)
        startActivity(fullImageActivity)
        overridePendingTransition(co.belvirex.app.R.anim.fade_in, co.belvirex.app.R.anim.fade_out)
    }

    /**
     * The title resource is uppercased with the default locale, and the web view screen is
     * resolved through AddressableActivities from this app's package name.
     */
    private fun showWebViewActivity(url: String, @StringRes webviewTitleRes: Int) {
        val title = getString(webviewTitleRes).toUpperCase()
        val webViewActivity = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
        webViewActivity.apply {
            putExtra("url", url)
            putExtra("title", title)
        }
        startActivity(webViewActivity)
    }

    /**
     * Every extra is optional: the safe casts turn a missing or wrongly typed extra into null, and
     * the plus-size flag falls back to false. All values go to the view model together, which
     * decides how to load the product.
     */
    private fun processIntent() {
        val product = intent?.getSerializableExtra("product") as? Storefront.Product
        val variantId = intent?.getSerializableExtra("variant_id") as? String
        val productHandle = intent?.getSerializableExtra("product_handle") as? String
        val productId = intent?.getSerializableExtra("product_id") as? String
        val collectionId = intent?.getSerializableExtra("collection_id") as? String

        viewModel.onCreate(
            product = product,
            variantId = variantId,
            productHandle = productHandle,
            productId = productId,
            collectionId = collectionId,
            isFromPlusSizeCollection = intent?.getBooleanExtra("isFromPlusSizeCollection", false)
                .orFalse()
        )
    }

    /**
     * These handlers only forward to the view model or to a local helper. The visible result
     * arrives later through the observers.
     */
    private fun registerClicks() {
        with(binding) {
            installmentPaymentLayout.setSafeOnClickListener { viewModel.onInstallmentPaymentClicked() }
            addToBagSectionView.setAddToBagClickListener { viewModel.addToCartClicked() }
            addToBagSectionView.setGooglePayButtonClickListener { viewModel.googlePayClicked() }
            addToBagSectionView.setNotifyWhenAvailableClickListener { viewModel.onNotifyBISClicked() }
            viewAllReviews.setSafeOnClickListener { viewModel.viewAllReviews() }
            descriptionButton.setSafeOnClickListener { viewModel.descriptionClicked() }
            // The rating bar works as a shortcut to the review form. Resetting it to 0 sets the
            // rating in code, so fromUser is false on that callback and it does not open the form
            // a second time. For example, tapping 4 stars opens WriteReviewActivity with 4.0 and
            // the bar shows 0 again. Nothing opens while no product has been loaded.
            firstReviewRatingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (fromUser) {
                    ratingBar.rating = 0f
                    viewModel.productLiveData.value?.let { showWriteReview(rating, it) }
                }
            }
            storeCreditButton.setSafeOnClickListener { viewModel.onStoreCreditClicked() }
            fraudPreventionButton.setSafeOnClickListener { viewModel.onFraudPreventionButtonClicked() }
            // Handled locally because the view model needs the index of the carousel image on
            // screen.
            shopSimilarLayout.setSafeOnClickListener { onShopSimilarClicked() }
        }
    }

    /**
     * Sets the strike-through for the compare-at price. It routes favorite toggles to onEvent and
     * attaches the page indicator and the snap helper to the same carousel RecyclerView.
     */
    private fun setupView() {
        setupToolbar(binding.toolbar)
        hideToolbarTitle()

        binding.apply {
            itemPriceCompareAt.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            favoriteButton.setEventListener(this@LegacyProductDetailsActivity)
            recyclerView.adapter = productImagesAdapter
            circleIndicator.attachToRecyclerView(recyclerView)
            snapHelper = PagerSnapHelper().apply {
                attachToRecyclerView(recyclerView)
            }
            sisterProductsView.setListener(this@LegacyProductDetailsActivity)
        }
    }

    /**
     * Each pair binds a view model stream to the handler that draws it. The single-event variant
     * is used for the four handlers that take no value: cart, back-in-stock confirmation, store
     * credit and the installment dialog.
     */
    private fun registerObservers() {
        with(binding) {
            setupObserver(
                viewModel.legacyAddToBagSectionData.addToCartTextRes to addToBagSectionView::addToCartTextObserver
            )

            setupObserver(
                viewModel.legacyAddToBagSectionData.productAvailability to addToBagSectionView::productAvailabilityObserver
            )

            setupObserver(
                viewModel.legacyAddToBagSectionData.showGooglePay to addToBagSectionView::showGooglePayObserver
            )

            setupObserver(viewModel.productLiveData to ::setupInfo)
            setupObserver(viewModel.carouselImagesUrlsLiveData to ::carouselImagesUrlsObserver)
            setupObserver(viewModel.productNameLiveData to ::setupProductName)
            setupObserver(viewModel.progressLiveData to ::progressObserver)
            setupObserver(viewModel.productReviewLiveData to ::productReviewObserver)
            setupObserver(viewModel.usersReviewsLiveData to ::usersReviewsObserver)
            // Unlike the other sources, this stream comes from a method call on the view model.
            setupObserver(viewModel.isInWishlist() to ::isInWishlistObserver)
            setupObserver(viewModel.loggedInLiveData to ::loggedInLiveDataObserver)
            setupObserver(viewModel.showNotLoggedInLiveEvent to ::showNotLoggedInObserver)
            setupObserver(viewModel.itemPriceLiveData to ::itemPriceObserver)
            setupObserver(viewModel.showFavorite to ::showFavoriteObserver)
            setupObserver(viewModel.productWithReviewSingleEvent to ::showReviewsActivity)
            setupObserver(viewModel.productDescriptionSingleEvent to ::showProductDescription)
            setupObserver(viewModel.googlePayProductCheckout to ::googlePayObserver)
            setupObserver(viewModel.relatedProductsLiveData to ::relatedProductsObserver)
            setupObserver(viewModel.promoBannerConfigLiveData to ::promoBannerConfigObserver)
            setupObserver(viewModel.variantSpinnersDataLiveData to ::variantSpinnersDataObserver)
            setupObserver(viewModel.showSubscriptionLiveData to ::subscriptionObserver)
            setupObserver(viewModel.subscriptionSelectionLiveEvent to ::subscriptionSelectionObserver)
            setupSingleEventObserver(viewModel.showCartLiveEvent to ::showCartObserver)
            setupObserver(viewModel.updateWishlistErrorLiveEvent to ::updateWishlistErrorObserver)
            setupObserver(viewModel.genericErrorLiveData to ::genericErrorObserver)
            setupObserver(viewModel.showLoginDialogLiveEvent to ::showLoginDialogObserver)
            setupSingleEventObserver(viewModel.showSubscribedToMessageBisLiveEvent to ::showSubscribedToBisMessageObserver)
            setupSingleEventObserver(viewModel.storeCreditNavigationLiveEvent to ::navigateToStoreCredit)
            setupObserver(viewModel.showStoreCreditButtonLiveEvent to ::showStoreCreditButtonVisibilityObserver)
            setupObserver(viewModel.selectedImageIndexLiveData to ::selectedImageIndexObserver)
            setupObserver(viewModel.productTagDataLiveEvent to ::productTagObserver)
            setupObserver(viewModel.fraudPreventionNavigationLiveEvent to ::fraudPreventionNavigationObserver)
            setupObserver(viewModel.showFraudPreventionButtonLiveEvent to ::showFraudPreventionButtonObserver)
            setupObserver(viewModel.showShareProductButtonLiveData to ::showShareProductButtonObserver)
            setupObserver(viewModel.installmentPaymentViewLiveData to ::installmentPaymentObserver)
            setupSingleEventObserver(viewModel.showInstallmentPaymentDialogLiveEvent to ::showInstallmentPaymentDialogObserver)
            setupObserver(viewModel.showOptionSpinnerLiveEvent to ::showOptionSpinnerObserver)
            setupObserver(viewModel.addProductErrorLiveEvent to ::addProductErrorObserver)
            // These two streams drive the sister-products view and the shop-similar layout
            // directly, with no handler here.
            setupObserver(viewModel.showSisterProductsLiveData to sisterProductsView::setVisible)
            setupObserver(viewModel.sisterProductsSelectorItemLiveData to sisterProductsView::setItems)
            setupObserver(viewModel.showProductDetailsByHandleSingleEvent to ::showProductDetailsByHandleObserver)
            setupObserver(viewModel.showShopSimilarLiveData to shopSimilarLayout::setVisible)
            setupObserver(viewModel.showPhotoSearchResultsLiveEvent to ::showPhotoSearchResultsObserver)
        }
    }

    /**
     * Sends the first visible carousel position, which is RecyclerView.NO_POSITION (-1) when no
     * item is visible. Nothing is sent if the layout manager is not a LinearLayoutManager.
     */
    private fun onShopSimilarClicked() {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.findFirstVisibleItemPosition()?.let {
            viewModel.onShopSimilarClicked(it)
        }
    }

    /**
     * Only makes the layout visible. The message text and the logo drawable resource both come
     * from the view data.
     */
    private fun installmentPaymentObserver(viewData: InstallmentPaymentViewData) {
        binding.apply {
            installmentPaymentLayout.visible()
            installmentPaymentText.text = viewData.message
            installmentPaymentLogo.setImageDrawable(
                ContextCompat.getDrawable(
                    this@LegacyProductDetailsActivity,
                    viewData.image
                )
            )
        }
    }

    /**
     * Shown on a single event that the view model raises after onInstallmentPaymentClicked.
     */
    private fun showInstallmentPaymentDialogObserver() {
        with(InstallmentPaymentDialogFragment.newInstance()) {
            show(supportFragmentManager, tag)
        }
    }

    private fun progressObserver(shouldShowProgress: Boolean) {
        if (shouldShowProgress) {
            binding.progressIndicator.visible()
        } else {
            binding.progressIndicator.gone()
            // Loading has ended (the product is shown, or its error): the postponed enter
            // transition from onCreate can run.
            supportStartPostponedEnterTransition()
        }
    }

    /**
     * The button's checked state changes as soon as the user taps it, so a failed wish-list update
     * flips it back to match the stored state.
     */
    private fun updateWishlistErrorObserver(error: String) {
        DialogHelper.showErrorDialog(this, error)
        backFavoriteButtonToPreviousState()
    }

    /**
     * Inverts rather than restores a saved value, so it undoes exactly one toggle.
     */
    private fun backFavoriteButtonToPreviousState() = with(binding) {
        favoriteButton.isChecked = !favoriteButton.isChecked
    }

    private fun setupInfo(product: Storefront.Product) {
        setupLinks(product)
    }

    private fun setupProductName(productName: String) = with(binding) {
        itemName.text = productName
    }

    /**
     * Shares the product's shop URL. It shows the size-guide button only when a URL is resolved
     * and the shipping button only when the theme options define a shipping URL.
     */
    private fun setupLinks(product: Storefront.Product) {
        shareString = product.shopUrl
        getSizeGuideUrl(product)?.let(::showSizeGuide)
        BelvirexConfiguration.settings?.themeOptions?.shippingInfoUrl?.let(::showShippingInfo)
    }

    /**
     * Reveals the button and opens the guide in the web view under the size-guide title.
     */
    private fun showSizeGuide(sizeGuideUrl: String) {
        with(binding.sizeGuideButton) {
            visible()
            setSafeOnClickListener { showWebViewActivity(sizeGuideUrl, co.belvirex.app.R.string.size_guide) }
        }
    }

    /**
     * See shareProductMenuItemVisibility; this only stores the flag.
     */
    private fun showShareProductButtonObserver(shareProductDetail: Boolean) {
        shareProductMenuItemVisibility = shareProductDetail
    }

    /**
     * Same pattern as showSizeGuide, with the shipping-info title.
     */
    private fun showShippingInfo(shippingUrl: String) {
        with(binding.shippingInfoButton) {
            visible()
            setSafeOnClickListener { showWebViewActivity(shippingUrl, co.belvirex.app.R.string.shipping_info) }
        }
    }

    private fun showStoreCreditButtonVisibilityObserver(showStoreCreditButton: Boolean) {
        binding.storeCreditButton.setVisible(showStoreCreditButton)
    }

    private fun showFraudPreventionButtonObserver(showFraudPreventionButton: Boolean) {
        binding.fraudPreventionButton.setVisible(showFraudPreventionButton)
    }

    /**
     * Reached through a single event raised after onStoreCreditClicked.
     */
    private fun navigateToStoreCredit() {
        val intent = Intent(this, StoreCreditActivity::class.java)
        startActivity(intent)
    }

    /**
     * The URL comes from the view model after onFraudPreventionButtonClicked and opens in the web
     * view.
     */
    private fun fraudPreventionNavigationObserver(fraudPreventionUrl: String) {
        showWebViewActivity(fraudPreventionUrl, co.belvirex.app.R.string.fraud_prevention)
    }

    /**
     * One store identifier gets a product-specific guide. Every other store uses the theme's
     * sizeGuideUrl, and when that is null no size-guide button is shown.
     */
    private fun getSizeGuideUrl(product: Storefront.Product): String? {
        return when (BelvirexConfiguration.app?.shopifyStore) {
            "fnova" -> getFashionNovaSizeGuide(product)

            else -> BelvirexConfiguration.settings?.themeOptions?.sizeGuideUrl
        }
    }

    private fun getFashionNovaSizeGuide(product: Storefront.Product): String {

        val isMensProduct = product.tags?.contains("Mens") ?: false
        return when {
            isMensProduct -> "https://sizeguide.example/pages/size-chart"
            else -> "https://sizeguide.example/pages/size-chart"
        }
    }

    /**
     * Hands the cart item to the Google Pay checkout of GooglePayBaseActivity.
     */
    private fun googlePayObserver(cartItem: CartItem) {
        googlePayProductCheckout(cartItem)
    }

    /**
     * A null or empty list leaves the section as it is. Otherwise a fresh adapter is built, and
     * tapping a related product opens it through onProductClicked with no collection id.
     */
    private fun relatedProductsObserver(relatedProducts: List<Storefront.Product>?) {
        if (relatedProducts.isNullOrEmpty()) return

        binding.relatedProductsLayout.visible()
        relatedProductsAdapter = RelatedProductsAdapter(
            Glide.with(this),
            onProductClicked = {
                onProductClicked(it, null, false)
            }
        )
        binding.relatedProductsRecyclerView.adapter = relatedProductsAdapter
        relatedProductsAdapter?.setProducts(relatedProducts)
    }

    /**
     * The colors already arrive as color ints, so they are applied without resource lookup.
     */
    private fun promoBannerConfigObserver(promoBannerConfig: PromoBannerConfig) {
        binding.promoBannerLabel.apply {
            text = promoBannerConfig.text
            setTextColor(promoBannerConfig.textColorInt)
            setBackgroundColor(promoBannerConfig.backgroundColorInt)
            visible()
        }
    }

    /**
     * The snap helper is told to ignore the position change this scroll causes before the scroll
     * happens. The indicator moves only when the adapter holds images; index 2 with an empty
     * adapter, for example, scrolls but leaves the indicator alone.
     */
    private fun selectedImageIndexObserver(selectedImageIndex: Int) {
        snapHelper?.setPositionToIgnoreChange(selectedImageIndex)
        binding.recyclerView.scrollToPosition(selectedImageIndex)
        if (productImagesAdapter?.itemCount.orZero() > 0) {
            binding.circleIndicator.setCurrentPosition(selectedImageIndex)
        }
    }

    /**
     * The two checks are independent, so the spinner area shows if either options or colors have
     * data. Options also need hasValidData to pass.
     */
    private fun variantSpinnersDataObserver(variantSpinnersData: VariantSpinnersData) {
        if (variantSpinnersData.productOptions.isNotEmpty() && variantSpinnersData.hasValidData()) {
            with(binding) {
                spinnerLayouts.visible()
                setupProductOptions(variantSpinnersData.productOptions)
            }
        }

        if (variantSpinnersData.productColors.isNotEmpty()) {
            with(binding) {
                spinnerLayouts.visible()
                setupProductColors(
                    variantSpinnersData.productColors,
                    variantSpinnersData.selectedColorIndex
                )
            }
        }
    }

    /**
     * Each change in the selector sends the full list of selected options to the view model, which
     * resolves the variant.
     */
    private fun setupProductOptions(productOptions: List<LegacyProductOption>) {
        with(binding) {
            optionsSelector.visible()
            optionsSelector.bind(
                productOptions,
                object : ProductOptionsSelectionListener {
                    override fun onSelectedOptionsUpdated(selectedOptions: List<Storefront.SelectedOption>) {
                        viewModel.productOptionsValuesSelected(selectedOptions)
                    }
                }
            )
            this.spinnerDivider.visible()
        }
    }

    /**
     * Each color is a separate Product. Picking one after the first callback opens that product
     * through onProductClicked, which also closes this screen.
     */
    private fun setupProductColors(colorValues: List<Storefront.Product>, selection: Int) {
        with(binding) {
            productColorsLayout.visible()
            productColorsSpinner.adapter =
                ProductColorAdapter(colorValues, Glide.with(this@LegacyProductDetailsActivity), this@LegacyProductDetailsActivity)
            productColorsSpinner.setSelection(selection)
            // The first callback comes from the initial selection, not from the user
            var isSpinnerInitialized = false
            productColorsSpinner.onItemSelectedListener = SimpleOnItemSelectedListener { _, item ->
                if (item is Storefront.Product) {
                    if (isSpinnerInitialized) onProductClicked(item)
                }
                isSpinnerInitialized = true
            }
        }
    }

    /**
     * The activity finishes from the dialog's callback, so a load error leaves the screen.
     */
    private fun genericErrorObserver(@StringRes resId: Int) {
        DialogHelper.showErrorDialog(this, resId) { finish() }
    }

    /**
     * The positive button starts login for a result.
     */
    private fun showLoginDialogObserver(imageWithMessageDialog: ImageWithMessageDialogData) {
        DialogHelper.imageWithMessageDialog(
            context = this,
            message = imageWithMessageDialog.message,
            imageUrl = imageWithMessageDialog.backgroundUrl,
            addSpaceAfterImage = imageWithMessageDialog.addMargins,
            positiveMessage = imageWithMessageDialog.positiveMessage,
            onPositiveClicked = {
                showLogin()
            }
        )
    }

    /**
     * Confirms a back-in-stock subscription made through the notify button.
     */
    private fun showSubscribedToBisMessageObserver() {
        val message = getString(co.belvirex.app.R.string.notify_when_available_confirmation)
        DialogHelper.showAlertDialog(this, message)
    }

    /**
     * Receives the product with its reviews from the view model after viewAllReviews.
     */
    private fun showReviewsActivity(productWithReviews: ProductWithReview) {
        val reviewsIntent = Intent(this, ReviewsActivity::class.java).apply {
            putExtra("product_with_reviews", productWithReviews)
        }
        startActivity(reviewsIntent)
    }

    /**
     * An empty list shows the panel holding the first-review rating bar. Otherwise the reviews
     * panel gets an adapter, and tapping a reviewer also opens the full review list.
     */
    private fun usersReviewsObserver(userReviews: List<Review>) {
        if (userReviews.isEmpty()) {
            binding.addFirstReviewPanel.visible()
        } else {
            binding.apply {
                reviewsPanel.visible()
                val reviewsAdapter =
                    UserReviewAdapter(
                        context = this@LegacyProductDetailsActivity,
                        reviews = userReviews,
                        reviewLayoutRes = R.layout.legacy_item_review,
                        viewAllReviewRes = R.layout.legacy_item_view_all_user_review,
                        onReviewUserClicked = { viewModel.viewAllReviews() }
                    )
                reviewsRecyclerView.adapter = reviewsAdapter
            }
        }
    }

    private fun showFavoriteObserver(shouldShow: Boolean) {
        with(binding) {
            favoriteContainer.setVisible(shouldShow)
        }
    }

    /**
     * When logged out, a click target over the favorite area routes taps to the view model. The
     * favorite button is enabled only while logged in.
     */
    private fun loggedInLiveDataObserver(loggedIn: Boolean) {
        if (!loggedIn) {
            with(binding) {
                notLoggedClick.visible()
                notLoggedClick.setSafeOnClickListener { viewModel.onNotLoggedClicked() }
            }
        }
        binding.favoriteButton.isEnabled = loggedIn
    }

    /**
     * Uses the theme's favorites background as the image, and the positive button opens login
     * through ProductDetailsNavigator.
     */
    private fun showNotLoggedInObserver(message: String) {
        DialogHelper.imageWithMessageDialog(
            context = this,
            message = message,
            imageUrl = BelvirexConfiguration.themeOptions?.favoritesBackground,
            addSpaceAfterImage = false,
            positiveMessage = ResourceRepository.getString(co.belvirex.app.R.string.create_account_or_sign_in),
            onPositiveClicked = {
                ProductDetailsNavigator.openLoginActivity(this@LegacyProductDetailsActivity)
            }
        )
    }

    /**
     * Sets the initial or updated wish-list state. onEvent is the listener that reports user taps
     * on this button.
     */
    private fun isInWishlistObserver(isInWishlist: Boolean) {
        binding.favoriteButton.isChecked = isInWishlist
    }

    /**
     * Shows the average rating on the bar and the total review count as text.
     */
    private fun productReviewObserver(productReview: ProductReview) {
        with(binding) {
            ratingBar.visible()
            rattingCount.visible()
            ratingBar.rating = productReview.averageRating
            rattingCount.text = productReview.total.toString()
        }
    }

    private fun subscriptionObserver(shouldShow: Boolean) {
        binding.subscriptionView.setVisible(shouldShow)
    }

    /**
     * The option the user picks goes back to the view model as the purchase type.
     */
    private fun subscriptionSelectionObserver(options: MutableList<RechargeSubscriptionOption>) {
        DialogHelper.showSubscriptionOptionsDialog(
            context = this,
            options = options,
            onOptionClicked = { viewModel.purchaseTypeSelected(it) }
        )
    }

    /**
     * Opens the cart and closes this screen, so back from the cart does not return here.
     */
    private fun showCartObserver() {
        val cartActivity = AddressableActivities.CART_ACTIVITY.getIntentFor(packageName)
        startActivity(cartActivity)
        supportFinishAfterTransition()
    }

    /**
     * The compare-at price appears only when hasDiscount is true. The current price color is a
     * color resource resolved here.
     */
    private fun itemPriceObserver(itemPrice: ItemPrice) {
        with(binding) {
            if (itemPrice.hasDiscount()) {
                itemPriceCompareAt.visible()
                itemPriceCompareAt.text = itemPrice.originalPrice.asCurrency()
            } else {
                itemPriceCompareAt.gone()
            }
            itemCurrentPrice.text = itemPrice.currentPrice.asCurrency()
            itemCurrentPrice.setTextColor(
                ContextCompat.getColor(
                    this@LegacyProductDetailsActivity,
                    itemPrice.priceColor
                )
            )
        }
    }

    /**
     * The indicator is reattached so it reflects the new number of images.
     */
    private fun carouselImagesUrlsObserver(imagesUrls: List<String>) {
        productImagesAdapter?.setImages(imagesUrls)
        binding.circleIndicator.reattach()
    }

    private fun showProductDescription(productDescription: String) {
        val productDescriptionActiviy =
            Intent(this, ProductDescriptionActivity::class.java).apply {
                putExtra("productDescription", productDescription)
            }
        startActivity(productDescriptionActiviy)
    }

    /**
     * The rating is the star value the user tapped. The product is put as Serializable so the
     * explicit overload is chosen.
     */
    private fun showWriteReview(rating: Float, product: Storefront.Product) {
        val reviewIntent = Intent(this, WriteReviewActivity::class.java).apply {
            putExtra("product_review", rating)
            putExtra("product", product as Serializable)
        }
        startActivity(reviewIntent)
    }

    /**
     * Started for a result with request code 44.
     */
    private fun showLogin() {
        val loginActivityRequest = AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(packageName)
        startActivityForResult(loginActivityRequest, 44)
    }

    /**
     * All three values are resource ids resolved here before the tag is shown.
     */
    private fun productTagObserver(data: ProductTagData) {
        with(binding.productTag) {
            setTextColor(getCompatColor(data.textColorRes))
            background = getCompatDrawable(data.backgroundRes)
            text = getString(data.textRes)
            setVisible(true)
        }
    }

    /**
     * Opens the given option's selector as if the user had tapped it.
     */
    private fun showOptionSpinnerObserver(option: LegacyProductOption) {
        binding.optionsSelector.performClick(option)
    }

    private fun addProductErrorObserver(error: String) =
        with(DialogHelper) {
            showErrorDialog(this@LegacyProductDetailsActivity, error)
        }

    /**
     * Opens the product found by handle, then finishes this screen.
     */
    private fun showProductDetailsByHandleObserver(handle: String) {
        with(ProductDetailsNavigator) {
            openProductDetails(
                context = this@LegacyProductDetailsActivity,
                productHandle = handle
            )
        }
        supportFinishAfterTransition()
    }

    /**
     * Built from baseContext and shown with a slide-in from the bottom.
     */
    private fun showPhotoSearchResultsObserver(photoSearchData: PhotoSearchData) {
        val photoSearchResultsIntent =
            Intent(baseContext, PhotoSearchResultsActivity::class.java).apply {
                putExtra("photoSearchData", photoSearchData)
            }
        startActivity(photoSearchResultsIntent)
        overridePendingTransition(co.belvirex.app.R.anim.slide_in_bottom, co.belvirex.app.R.anim.slide_out_bottom)
    }

    /**
     * Ignores collectionId and isFromPlusSizeCollection. It opens the tapped product and finishes
     * this screen, so detail screens replace each other instead of stacking.
     */
    override fun onProductClicked(product: Storefront.Product, collectionId: String?, isFromPlusSizeCollection: Boolean) {
        with(ProductDetailsNavigator) {
            openProductDetails(
                context = this@LegacyProductDetailsActivity,
                product = product
            )
        }
        supportFinishAfterTransition()
    }

    /**
     * event is the new checked state: true adds the selected variant to the wish list and false
     * removes the product. Failures come back through updateWishlistErrorObserver.
     */
    override fun onEvent(view: ImageView?, event: Boolean) {
        if (event) {
            viewModel.addSelectedVariantToWishlist()
        } else {
            viewModel.removeProductFromWishlist()
        }
    }

    /**
     * Only the index is forwarded; the view model decides what it leads to.
     */
    override fun onSisterProductClicked(index: Int) {
        viewModel.onSisterProductClicked(index)
    }
}
