/*
 * Turns the configured list of product page blocks into view items for one Shopify product. map
 * reads the block list from the blocks repository, drops blocks whose show rules fail in
 * shouldIncludeBlock, and sends each remaining block through convert to the builder for its type.
 * Builders that need slow data return a placeholder with empty lists at once and add a suspend
 * loader to the shared BlockStateUpdater; those loaders produce PDPPayload values, which are
 * delivered through the updater after beginSync hands it the block list and a LiveData. When the
 * shopper changes options, buildSelectedProductOptionsChangedPayload recomputes price,
 * availability, installment text and option rows into a single payload. cancelAsyncRequests,
 * cancelCountdownTimer and syncCountdownTimer control the queued work and the timer state holder.
 */
package co.belvirex.app.productdetails.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.productoption.ColoredProductOption
import co.belvirex.app.models.productoption.ColoredProductOptionValue
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.promobanner.PromoBannerPosition
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ExternalProductVideoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ImageBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.LinkViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductTagsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductVideoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PromoBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShareViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShoppableInstagramViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.SubscriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.UnknownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.VideoBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepositoryInterface
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.productdetailsmodels.models.blocks.InstallmentProviderVendor
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.enums.InstallmentPaymentType
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.containsAny
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.shopify.getAvailableSelectedOptions
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getProductExternalVideoSource
import co.belvirex.app.utils.extensions.shopify.getProductVideoSource
import co.belvirex.app.utils.extensions.shopify.getShopUrl
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.hasOnlyOneVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.PriceHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolderInterface
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.ItemPrice
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepositoryInterface
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepository
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepositoryInterface
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductVariant
import com.shopify.graphql.support.ID
import kotlinx.coroutines.runBlocking

/**
 * Every collaborator has a default object or a fresh instance, so the mapper can be built with no
 * arguments and tests can replace any of them. The BlockStateUpdater and CountdownTimerStateHolder
 * instances belong to this mapper, so queued loaders and timer state are per instance. The default
 * pdpCountdownTimerHelper is built from the belvirexConfiguration parameter, so it follows
 * whatever configuration is passed in.
 */
class PDPBlockViewMapper(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val installmentPaymentRepository: InstallmentPaymentRepositoryInterface = InstallmentPaymentRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val pdpBlocksRepository: PDPBlocksRepositoryInterface = PDPBlocksRepository(),
    private val integrationsValues: IntegrationsValues.Companion = IntegrationsValues.Companion,
    private val priceHelper: PriceHelper = PriceHelper,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val promoEngineRepository: PromoEngineRepository = PromoEngineRepository,
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val productOptionsRepository: ProductOptionsRepositoryInterface = ProductOptionsRepository(),
    /**
     * Queue + dispatch live data for async block payloads (see [BlockStateUpdater]).
     */
    private val blockStateUpdater: BlockStateUpdater = BlockStateUpdater(),
    private val countdownTimerStateHolder: CountdownTimerStateHolderInterface = CountdownTimerStateHolder(),
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(belvirexConfiguration)
) {
    /**
     * Returns view items in the same order as the repository's block list, minus the blocks that
     * fail shouldIncludeBlock, so a position in the result need not match a position in the
     * configuration. Each call can add loaders to the shared queue as a side effect of the
     * builders it reaches.
     */
    fun map(
        product: Product,
        selectedVariant: ProductVariant? = null,
        productOptionsSelectionMap: Map<String, Int?>,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int
    ): List<PDPBlockViewItem> {
        // The block list is read fresh on every call; an empty list yields an empty result.
        val blocks = pdpBlocksRepository.getPDPBlocks()
        // Filtering runs before mapping, so a hidden block never reaches its builder and never
        // queues its async loader.
        return blocks.filter { block ->
            shouldIncludeBlock(block, product)
        }.map { block ->
                convert(block, product, selectedVariant, productOptionsSelectionMap, isFromPlusSizeCollection, galleryImageSelected)
            }
    }

    /**
     * selectedVariant is null when no single variant is chosen; the price-based builders then pass
     * null on to priceHelper together with the product.
     */
    private fun convert(
        block: PDPBlock,
        product: Product,
        selectedVariant: ProductVariant? = null,
        productOptionsSelectionMap: Map<String, Int?>,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int
    ): PDPBlockViewItem {
        // The promo config is looked up once per block, not once per map call, and only the
        // gallery and product info builders use it; with the promo engine off both receive null
        // and show no banner.
        val promoConfig = if (promoEngineRepository.isEnabled()) promoEngineRepository.getPromoConfig(product) else null
        // Block types without a branch here become UnknownViewItem rather than failing the whole
        // list. Reviews needs no input and gets a bare item, while the other branches pass only
        // the parts of the product their builder reads.
        return when (block) {
            is PDPBlock.Gallery -> buildGallery(product, isFromPlusSizeCollection, galleryImageSelected, promoConfig)
            is PDPBlock.ProductInfo -> buildProductInfo(product, selectedVariant, promoConfig)
            is PDPBlock.PaymentButtons -> buildPaymentBlock(block, product, selectedVariant)
            is PDPBlock.InstallmentProvider -> buildInstallmentProviderBlock(block, product, selectedVariant)
            is PDPBlock.ProductDescription -> buildProductDescription(block, product.descriptionHtml)
            is PDPBlock.Share -> buildShareBlock(product.getShopUrl())
            is PDPBlock.ImageBanner -> buildImageBanner(block)
            is PDPBlock.VariantSelectionDropdown -> buildVariantSelectionDropdown(product, productOptionsSelectionMap, block.optionsToDisplayImagesInDropdown)
            is PDPBlock.VariantSelectionInline -> buildVariantSelectionInline(product, productOptionsSelectionMap)
            is PDPBlock.Link -> buildLink(block)
            is PDPBlock.RecentlyViewed -> buildRecentlyViewed(product.id)
            is PDPBlock.RelatedProducts -> buildRelatedProducts(block, product)
            is PDPBlock.ProductTags -> buildProductTags(block, product.tags)
            is PDPBlock.VideoBanner -> buildVideoBanner(block)
            is PDPBlock.Reviews -> ReviewsViewItem()
            is PDPBlock.Subscription -> buildSubscription(product)
            is PDPBlock.ShoppableInstagram -> buildShoppableInstagram(block, product)
            is PDPBlock.ProductVideo -> buildProductVideo(product)
            is PDPBlock.SisterProducts -> buildSisterProducts(product)
            is PDPBlock.CountdownTimer -> buildCountdownTimer(block, product)
            else -> UnknownViewItem()
        }
    }

    /**
     * Whether [block] should be included in the mapped list for [product].
     *
     * ### Tag-conditional blocks
     * Link, image banner and video banner blocks are shown when their tag list is empty or when the
     * product has at least one of the block's tags. The [PDPBlock.ProductTags] block is shown only when
     * the product has at least one of [PDPBlock.ProductTags.productTags] or of the tags of
     * [PDPBlock.ProductTags.customTags].
     */
    fun shouldIncludeBlock(
        block: PDPBlock,
        product: Product
    ): Boolean = when (block) {
        is PDPBlock.InstallmentProvider ->
            installmentPaymentRepository.shouldShowInstallmentPay(block.showInstallmentPayWhenDefaultCurrencySelected)

        is PDPBlock.ProductDescription ->
            product.descriptionHtml.isNullOrBlank().not()

        is PDPBlock.Link ->
            block.tags.visibleByTag(product.tags)

        is PDPBlock.ProductTags ->
            (block.productTags + block.customTags.map { customTag ->
                customTag.tags
            }.flatten()).hasAnyTag(product.tags)

        is PDPBlock.ImageBanner ->
            block.tags.visibleByTag(product.tags)

        //Check for Product Video OR External Product Video
        is PDPBlock.ProductVideo -> product.hasAnyProductVideo()

        is PDPBlock.VideoBanner ->
            block.tags.visibleByTag(product.tags)

        is PDPBlock.Subscription -> product.hasSubscriptions()

        is PDPBlock.SisterProducts -> product.hasAnyValidSisterProduct()

        is PDPBlock.CountdownTimer -> pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product)

        // Variant selectors and payment buttons are hidden while a countdown timer is running
        is PDPBlock.VariantSelectionDropdown, is PDPBlock.VariantSelectionInline, is PDPBlock.PaymentButtons ->
            product.hasExpiredOrNoCountdownTimer()

        else ->
            true
    }

    //Cancel current ongoing job for the async related functionality(ie. Product options, images etc.)
    fun cancelAsyncRequests() {
        // Detaching the updater is how queued loaders for options, reviews, related products and
        // similar blocks are dropped; the countdown timer is separate and needs
        // cancelCountdownTimer.
        blockStateUpdater.detach()
    }

    /**
     * Acts only on the timer held by countdownTimerStateHolder; queued block loaders are left
     * alone.
     */
    fun cancelCountdownTimer(){
        countdownTimerStateHolder.cancelCountdownTimer()
    }

    /**
     * Whether the product can be subscribed to via Recharge.
     */
    private fun Product.hasSubscriptions() = rechargeRepository.checkRechargeable(this).isNotNull()

    /**
     * The product must have at least one of the block tags ([this]) to show the element.
     */
    private fun List<String>.hasAnyTag(productTags: List<String>): Boolean =
        productTags.containsAny(*toTypedArray())

    /**
     * Empty [this] means "always show". Used by [PDPBlock.Link], [PDPBlock.ImageBanner], and [PDPBlock.VideoBanner].
     */
    private fun List<String>.visibleByTag(productTags: List<String>): Boolean =
        isEmpty() || hasAnyTag(productTags)

    /**
     * Whether the product has a video or an external YouTube video
     */
    private fun Product.hasAnyProductVideo(): Boolean {
        // A native video counts only when its source exists and its url is non-null.
        val hasProductVideoSource = getProductVideoSource()?.url.isNotNull()

        // Returning early skips the YouTube id extraction when a native video is already present.
        if (hasProductVideoSource) {
            return true
        }

        // A product without an external source gives a null embed url, and the check below then
        // yields false.
        val embedUrl = getProductExternalVideoSource()?.embeddedUrl
        val hasExternalVideoSource = embedUrl?.getYoutubeVideoId().isNotNull()

        // True only when the extracted id is non-null.
        return hasExternalVideoSource
    }

    /**
     * Checks if at least one valid and visible sister product option exists for the product.
     *
     * This method determines the availability of a sister product option by checking if a non-null
     * sister product option is returned from the [pdpBlocksRepository]. A sister product option is
     * considered "valid" and "visible" if the repository successfully provides one.
     */
    private fun Product.hasAnyValidSisterProduct(): Boolean =  pdpBlocksRepository.getSisterProductOption(this).isNotNull()

    /**
     * True when the product has no countdown metafield date in the future
     */
    private fun Product.hasExpiredOrNoCountdownTimer(): Boolean =
        !pdpCountdownTimerHelper.hasValidFutureMetafieldDate(this)


    /**
     * The title and price part is built synchronously; review statistics arrive later in a
     * ReviewsLoaded payload queued here.
     */
    fun buildProductInfo(
        product: Product,
        variant: ProductVariant?,
        promoBannerConfig: PromoBannerConfig?
    ): ProductInfoViewItem {
        // priceHelper gets the selected variant, or null, together with the product, so the shown
        // price follows the current variant choice.
        val itemPrice = priceHelper.getItemPrice(variant, product)

        // The reviews fetch runs inside the queued loader, so this method returns without waiting
        // for it.
        blockStateUpdater.addToQueue {
            val productReviews = pdpBlocksRepository.getReviews(product)
            // Missing reviews count as a total of zero.
            val productReviewTotal = productReviews?.total.orZero()
            // showReviews needs both a reviews object and a total above zero; for example a
            // reviews object with a total of 0 still sets productWithReviews but gives showReviews
            // false.
            PDPPayload.ReviewsLoaded(
                productWithReviews = productReviews?.let { ProductWithReview(product, it) },
                showReviews = productReviews.isNotNull() && productReviewTotal > 0,
                averageRating = productReviews?.averageRating,
                numberOfReviews = productReviewTotal,
            )
        }

        // Only a promo config positioned above the title yields a banner here; an image overlay
        // config is used by the gallery instead and gives null here.
        val productInfoPromoBannerViewItem = promoBannerConfig?.takeIf { it.position == PromoBannerPosition.ABOVE_TITLE }?.let { buildPromoBannerViewItem(it) }

        // The three positional arguments after priceColorRes fill the next constructor parameters
        // in order with false, null and 0, so reordering those parameters changes what they mean.
        return ProductInfoViewItem(
            productTitle = product.getFormattedTitle(),
            price = itemPrice.currentPriceAsCurrency(),
            hasDiscount = itemPrice.hasDiscount(),
            compareAtPrice = itemPrice.originalPriceAsCurrency(),
            priceColorRes = itemPrice.priceColor,
            false,
            null,
            0,
            promoBanner = productInfoPromoBannerViewItem
        )
    }

    /**
     * Decides whether the buy button reads as available, notify when available or out of stock,
     * and picks its label.
     */
    fun buildPaymentBlock(
        block: PDPBlock.PaymentButtons,
        product: Product,
        selectedVariant: ProductVariant?
    ): PaymentViewItem {
        // Availability is decided in order: a selected variant wins; with no selection, a
        // single-variant product uses that one variant; otherwise any available variant makes the
        // product available.
        val productHasAvailableVariant = when {
            // orFalse turns a null availability into false.
            selectedVariant != null -> selectedVariant.isAvailableForSale().orFalse()
            // For example a product with one sold-out variant gives false here even though nothing
            // was selected.
            product.hasOnlyOneVariant() -> product.getVariantsObjects()?.firstOrNull()?.isAvailableForSale().orFalse()
            else -> (product.getAvailableVariants()?.isNotEmpty() == true)
        }
        // Read into a local so the empty check and the fallback below see the same value.
        val ctaTitle = block.ctaTitle
        // A null or empty ctaTitle falls back to the localized add to bag string.
        return PaymentViewItem(
            productAvailability = getProductAvailabilityType(productHasAvailableVariant),
            addToBagButtonText = if (ctaTitle.isNullOrEmpty()) resourceRepository.getString(R.string.add_to_bag) else ctaTitle
        )
    }

    /**
     * Determines the availability type of the product based on whether there are available variants or not.
     * Takes into account integration status (NotifyMe) to decide whether to show "Notify me available" instead of "Out of stock".
     */
    private fun getProductAvailabilityType(productHasAvailableVariant: Boolean): ProductAvailabilityType {
        // Notify me needs Klaviyo enabled with a store name different from the literal compared
        // here, or Sailthru enabled. On top of that the theme option notifyWhenAvailable must not
        // be false; a missing theme options object or flag counts as true.
        val shouldShowNotifyMe = ((integrationsValues.getIntegration(IntegrationsValues.KLAVIYO)?.enabled == true &&
                belvirexConfiguration.app?.shopifyStore != "examplestore") || integrationsValues.getIntegration(
            IntegrationsValues.SAILTHRU
        )?.enabled == true) && belvirexConfiguration.themeOptions?.notifyWhenAvailable.orTrue()

        // Availability comes first: an available product with notify me configured still yields
        // AVAILABLE, and only an unavailable one can become NOTIFY_WHEN_AVAILABLE.
        return when {
            (productHasAvailableVariant) -> ProductAvailabilityType.AVAILABLE
            (shouldShowNotifyMe) -> ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE
            else -> ProductAvailabilityType.OUT_OF_STOCK
        }
    }


    /**
     * A null or empty block title falls back to the localized description string, and a missing
     * display method defaults to MODAL. When reached through map, the description is never blank,
     * because shouldIncludeBlock drops the block in that case.
     */
    fun buildProductDescription(
        pdpBlock: PDPBlock.ProductDescription,
        descriptionHtml: String
    ) = ProductDescriptionViewItem(
        title = pdpBlock.title.takeIf { title -> title.isNullOrEmpty().not() }
            ?: resourceRepository.getString(
                R.string.description
            ),
        displayMethod = pdpBlock.displayMethod ?: DisplayMethod.MODAL,
        description = descriptionHtml,
        displayOnOpen = pdpBlock.displayOnOpen
    )

    /**
     * Returns the [InstallmentProviderViewItem] based on the provided block configuration [pdpBlock]
     * */
    fun buildInstallmentProviderBlock(
        pdpBlock: PDPBlock.InstallmentProvider,
        product: Product,
        variant: ProductVariant?
    ): InstallmentProviderViewItem {
        // A null payment type, from a missing or unlisted vendor, gives null text and an empty
        // name for the logo lookup.
        val installmentPaymentType = getInstallmentPaymentType(pdpBlock)
        val installmentProviderText =
            getInstallmentProviderText(product, variant, installmentPaymentType)
        // The logo is looked up by the payment type's name; with no type an empty name is passed.
        val installmentProviderLogo = installmentPaymentRepository.getInstallmentProviderLogo(
            installmentPaymentType?.paymentName.orEmpty()
        )

        // Text and logo are resolved independently, so either can be empty without affecting the
        // other.
        return InstallmentProviderViewItem(
            text = installmentProviderText,
            vendorLogoRes = installmentProviderLogo
        )
    }

    /**
     * Returns the text to be used in the installment provider block for the given [product]
     * */
    private fun getInstallmentProviderText(
        product: Product,
        variant: ProductVariant?,
        installmentPaymentType: InstallmentPaymentType?
    ): String? {
        // Price is resolved the same way as in product info, so the installment amount is based on
        // the same current price that is shown.
        val itemPrice = priceHelper.getItemPrice(variant, product)

        // Null when there is no payment type, so the repository is not asked for text when the
        // vendor is unsupported.
        return installmentPaymentType?.let { paymentVendor ->
            installmentPaymentRepository.getInstallmentProviderText(
                price = itemPrice.currentPrice,
                installmentPaymentType = paymentVendor
            )
        }
    }

    /**
     * Converts the [PDPBlock.InstallmentProvider.vendor] to the [InstallmentPaymentType] value.
     * Returns null if the vendor is not defined or not supported.
     * */
    private fun getInstallmentPaymentType(pdpBlock: PDPBlock.InstallmentProvider): InstallmentPaymentType? =
        pdpBlock.vendor?.let { installmentProviderVendor ->
            when (installmentProviderVendor) {
                // Each listed vendor maps to the payment type of the same name; any other vendor
                // yields null, which later suppresses the installment text.
                InstallmentProviderVendor.QUADPAY -> InstallmentPaymentType.QUADPAY
                InstallmentProviderVendor.AFTERPAY -> InstallmentPaymentType.AFTERPAY
                InstallmentProviderVendor.KLARNA -> InstallmentPaymentType.KLARNA
                InstallmentProviderVendor.SEZZLE -> InstallmentPaymentType.SEZZLE
                InstallmentProviderVendor.AFFIRM -> InstallmentPaymentType.AFFIRM
                else -> null
            }
        }

    /**
     * A missing display method, source type and ratio default to MODAL, URL and 1f; title and
     * source pass through unchanged.
     */
    fun buildLink(
        pdpBlock: PDPBlock.Link
    ): LinkViewItem = LinkViewItem(
        title = pdpBlock.title,
        displayMethod = pdpBlock.displayMethod ?: DisplayMethod.MODAL,
        sourceType = pdpBlock.sourceType ?: LinkSourceType.URL,
        source = pdpBlock.source,
        ratioMultiplier = pdpBlock.ratioMultiplier ?: 1f
    )

    /**
     * Returns an empty placeholder; the real list arrives later as RecentlyViewedLoaded.
     */
    private fun buildRecentlyViewed(productId: ID): RecentlyViewedViewItem {
        blockStateUpdater.addToQueue {
            // The current product's id is the only input to the lookup.
            val products = pdpBlocksRepository.getRecentlyViewedProducts(productId)
            PDPPayload.RecentlyViewedLoaded(products)
        }
        return RecentlyViewedViewItem(emptyList())
    }

    /**
     * Title is resolved now; the product list is fetched later in a queued loader.
     */
    fun buildRelatedProducts(
        pdpBlock: PDPBlock.RelatedProducts,
        product: Product
    ): RelatedProductsViewItem {
        // A null or empty title falls back to the localized you may also like string.
        val title = pdpBlock.title.takeIf { title -> title.isNullOrEmpty().not() }
            ?: resourceRepository.getString(R.string.you_may_also_like)
        blockStateUpdater.addToQueue {
            // The block's relationship is both the query input and part of the payload, and the
            // placeholder below carries the same relationship.
            val products = pdpBlocksRepository.getRelatedProducts(product, pdpBlock.relationship)
            PDPPayload.RelatedProductsLoaded(pdpBlock.relationship, products)
        }

        // products start empty and are filled by the queued RelatedProductsLoaded payload.
        return RelatedProductsViewItem(
            title = title,
            products = emptyList(),
            relationship = pdpBlock.relationship
        )
    }

    /**
     * Tag chips come from two [PDPBlock.ProductTags] fields:
     *
     * 1. **Custom tags** ([PDPBlock.ProductTags.customTags]): each entry pairs a merchant display name
     * with backend tag names; the entry shows only if at least one of those backend tags appears in the product's tags.
     * 2. **Block product tags** ([PDPBlock.ProductTags.productTags]): the ones also present on the product are added
     *    when fewer than [MAX_PRODUCT_TAGS] custom tags matched.
     *
     * At most [MAX_PRODUCT_TAGS] chips are returned, custom tags first.
     */
    fun buildProductTags(
        block: PDPBlock.ProductTags,
        productTags: List<String>
    ): ProductTagsViewItem = ProductTagsViewItem(
        displayTags = block.customTags
            .filter { customTag -> productTags.containsAny(*customTag.tags.toTypedArray()) }
            .map { customTag -> DisplayTag(customTag.displayName, customTag.textColor, customTag.backgroundColor) }
            .toMutableList()
            .also { displayTags ->
                if (displayTags.size < MAX_PRODUCT_TAGS) {
                    // For example with a cap of 3, one matching custom tag, and block tags [a, b,
                    // c, d] of which the product has a, c and d, the list becomes the custom chip
                    // plus a, c, d, and take keeps the custom chip, a and c. intersect keeps the
                    // block list's order and drops duplicates.
                    displayTags += block.productTags
                        .intersect(productTags)
                        .toList()
                        .map { tag -> DisplayTag(name = tag) }
                }
            }
            .take(MAX_PRODUCT_TAGS)
    )

    /**
     * Placeholder with no options; the option rows arrive later as DropdownProductOptionsLoaded.
     */
    fun buildVariantSelectionDropdown(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): VariantSelectionDropdownViewItem {
        // The selection map is captured now, so the loader builds rows for the selection as it was
        // at map time even if it runs later.
        blockStateUpdater.addToQueue {
            loadDropdownOptions(product, productOptionsSelectionMap, optionsToDisplayImagesInDropdown)
        }

        return VariantSelectionDropdownViewItem(productOptions = emptyList())
    }

    /**
     * Also run synchronously from buildSelectedProductOptionsChangedPayload, so a change here
     * affects both the first load and every selection change.
     */
    private suspend fun loadDropdownOptions(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): PDPPayload.DropdownProductOptionsLoaded {
        // ColoredProductOption takes the colored branch, which uses each value's own imageUrl; any
        // other option shows variant images only when its name is in
        // optionsToDisplayImagesInDropdown.
        val productOptions = pdpBlocksRepository.getProductOptions(product).map { productOption ->
            if (productOption is ColoredProductOption)
                buildColoredProductOptionDropdownViewItem(
                    product,
                    productOption,
                    productOptionsSelectionMap,
                )
            else
                buildProductOptionDropdownViewItem(
                    product,
                    productOption,
                    productOptionsSelectionMap,
                    optionsToDisplayImagesInDropdown
                )
        }

        return PDPPayload.DropdownProductOptionsLoaded(productOptions)
    }


    /**
     * Inline counterpart of the dropdown builder; rows arrive later as InlineProductOptionsLoaded.
     */
    fun buildVariantSelectionInline(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>
    ): VariantSelectionInlineViewItem {
        blockStateUpdater.addToQueue {
            loadInlineOptions(product, productOptionsSelectionMap)
        }

        // The placeholder holds no options until the queued payload is applied.
        return VariantSelectionInlineViewItem(emptyList())
    }

    /**
     * Like loadDropdownOptions, shared by the first load and by selection changes.
     */
    private suspend fun loadInlineOptions(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>
    ): PDPPayload.InlineProductOptionsLoaded {
        // The merchant accent color is resolved once per load; when it is unset or getAsColor
        // gives null, the black color resource is used for every value.
        val merchantThemeAccentColor = belvirexConfiguration.merchantThemeAccent?.getAsColor()
            ?: resourceRepository.getColorInt(
                R.color.black
            )
        // Options split on ColoredProductOption as in the dropdown, but both branches use the
        // accent color instead of images.
        val productOptions = pdpBlocksRepository.getProductOptions(product).map { productOption ->
            if (productOption is ColoredProductOption)
                buildColoredProductOptionInlineViewItem(
                    product,
                    productOption,
                    productOptionsSelectionMap,
                    merchantThemeAccentColor
                )
            else
                buildProductOptionInlineViewItem(
                    product,
                    productOption,
                    productOptionsSelectionMap,
                    merchantThemeAccentColor
                )
        }

        return PDPPayload.InlineProductOptionsLoaded(productOptions)
    }

    /**
     * Unlike the other option builders, the name is the raw option name without the select
     * something wording. showDropdownModalOnClick is true only with more than one value, so an
     * option with a single color gives false.
     */
    private fun buildColoredProductOptionDropdownViewItem(
        product: Product,
        productOption: ColoredProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ): ProductOptionDropdownViewItem =
        ProductOptionDropdownViewItem(
            name = productOption.name,
            productOptionType = ProductOptionType.COLORED_PRODUCT,
            values = productOption.values.mapIndexed { index: Int, productOptionValue: ColoredProductOptionValue ->
                buildProductOptionDropdownValueViewItem(
                    product,
                    productOption,
                    productOptionValue,
                    index,
                    productOptionsSelectionMap,
                    productOptionValue.imageUrl
                )
            },
            showDropdownModalOnClick = productOption.values.size > 1
        )

    /**
     * The title wraps the option name in the localized select something string; values are built
     * exactly as for a plain option.
     */
    private fun buildColoredProductOptionInlineViewItem(
        product: Product,
        productOption: ColoredProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        colorInt: Int
    ): ProductOptionInlineViewItem =
        ProductOptionInlineViewItem(
            name = resourceRepository.getString(R.string.select_something, productOption.name),
            productOptionType = ProductOptionType.COLORED_PRODUCT,
            values = productOption.values.mapIndexed { index: Int, productOptionValue: ColoredProductOptionValue ->
                buildProductOptionInlineValueViewItem(
                    product,
                    productOption,
                    productOptionValue,
                    index,
                    productOptionsSelectionMap,
                    colorInt
                )
            }
        )

    /**
     * Same as the colored inline builder except for the PRODUCT option type.
     */
    private fun buildProductOptionInlineViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        colorInt: Int
    ): ProductOptionInlineViewItem =
        ProductOptionInlineViewItem(
            name = resourceRepository.getString(R.string.select_something, productOption.name),
            productOptionType = ProductOptionType.PRODUCT,
            values = productOption.values.mapIndexed { index: Int, productOptionValue: ProductOptionValue ->
                buildProductOptionInlineValueViewItem(
                    product,
                    productOption,
                    productOptionValue,
                    index,
                    productOptionsSelectionMap,
                    colorInt
                )
            }
        )

    /**
     * Each value's image is looked up separately, and each lookup scans the product's variants.
     */
    private fun buildProductOptionDropdownViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): ProductOptionDropdownViewItem =
        ProductOptionDropdownViewItem(
            name = resourceRepository.getString(R.string.select_something, productOption.name),
            productOptionType = ProductOptionType.PRODUCT,
            values = productOption.values.mapIndexed { index: Int, productOptionValue: ProductOptionValue ->
                buildProductOptionDropdownValueViewItem(
                    product,
                    productOption,
                    productOptionValue,
                    index,
                    productOptionsSelectionMap,
                    getProductOptionValueImageUrl(product, productOption.name, productOptionValue.name, optionsToDisplayImagesInDropdown)
                )
            },
            showDropdownModalOnClick = productOption.values.size > 1
        )

    /**
     * A value is selected when the map holds its index under the option's name; for example
     * {"Size": 1} marks the second Size value, while a missing key or a null entry marks none.
     * Purchase availability is left to productOptionsRepository with the full selection map.
     */
    private fun buildProductOptionDropdownValueViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionValueIndex: Int,
        productOptionsSelectionMap: Map<String, Int?>,
        imageUrl: String?
    ): ProductOptionValueDropdownViewItem = ProductOptionValueDropdownViewItem(
        name = productOptionValue.name,
        isSelected = productOptionsSelectionMap[productOption.name] == productOptionValueIndex,
        isAvailableForPurchase = productOptionsRepository.isProductOptionValueAvailableForPurchase(
            product,
            productOptionValue,
            productOption,
            productOptionsSelectionMap
        ),
        imageUrl = imageUrl
    )

    /**
     * Same selection rule as the dropdown value item; every value gets the same accent color.
     */
    private fun buildProductOptionInlineValueViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionValueIndex: Int,
        productOptionsSelectionMap: Map<String, Int?>,
        merchantThemeAccentColor: Int
    ): ProductOptionValueInlineViewItem =
        ProductOptionValueInlineViewItem(
            name = productOptionValue.name,
            isSelected = productOptionsSelectionMap[productOption.name] == productOptionValueIndex,
            isAvailableForPurchase = productOptionsRepository.isProductOptionValueAvailableForPurchase(
                product,
                productOptionValue,
                productOption,
                productOptionsSelectionMap
            ),
            colorInt = merchantThemeAccentColor
        )

    /**
     * Returns the image url for a productOption value if it should be displayed in the dropdown
     * of available options
     */
    private fun getProductOptionValueImageUrl(
        product: Product,
        optionName: String,
        optionValueName: String,
        optionsToDisplayImagesInDropdown: List<String>
    ): String? {
        // Option names match the configured list ignoring case, so "color" matches "Color".
        val shouldDisplay = optionName.equalsToAny(*optionsToDisplayImagesInDropdown.toTypedArray(), ignoreCase = true)
        return if (shouldDisplay) {
            // The first variant whose available selected options contain a value with exactly this
            // name supplies the image; the match does not check which option the value belongs to.
            // A matching variant without an image gives an empty string, and no matching variant
            // gives null.
            product.getVariantsObjects().orEmpty().firstOrNull { productVariant ->
                productVariant.getAvailableSelectedOptions().any { it.value == optionValueName }
            }?.let { productVariant ->
                productVariant.image?.transformedSrc.orEmpty()
            }
        } else {
            // Options outside the configured list never show images.
            null
        }
    }

    /**
     * The product url is inserted into the localized share string.
     */
    fun buildShareBlock(productUrl: String) = ShareViewItem(
        productUrlText = resourceRepository.getString(R.string.share_product, productUrl)
    )

    /**
     * A missing source becomes an empty string, a missing destination STATIC, and a missing ratio
     * 1f.
     */
    fun buildImageBanner(pdpBlock: PDPBlock.ImageBanner) = ImageBannerViewItem(
        source = pdpBlock.source.orEmpty(),
        destination = pdpBlock.destination ?: ImageBannerDestination.STATIC,
        destinationSource = pdpBlock.destinationSource,
        ratioMultiplier = pdpBlock.ratioMultiplier ?: 1f
    )

    /**
     * Gallery content is built synchronously; only the favorite state is loaded later.
     */
    fun buildGallery(
        product: Product,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int,
        promoBannerConfig: PromoBannerConfig?
    ): GalleryViewItem {
        // Read once so the queued lookup and showAddToFavorites agree.
        val wishlistEnabled = wishlistRepository.isWishlistEnabled()
        // Favorite state is resolved async and emitted separately; a failed lookup counts as not favorite.
        if (wishlistEnabled) {
            // With the wishlist off nothing is queued here, so no FavoriteChanged payload comes
            // from this block.
            blockStateUpdater.addToQueue {
                val isFavorite = try {
                    wishlistRepository.checkInList(rawIdHelper.rawId(product))
                } catch (e: Throwable) {
                    false
                }
                PDPPayload.FavoriteChanged(isFavorite)
            }
        }

        // isFromPlusSizeCollection is passed on and can change which image urls the repository
        // returns.
        val imagesUrls = pdpBlocksRepository.getImagesUrls(product, isFromPlusSizeCollection)
        // The favorite button shows whenever the wishlist is on, but favoriting is allowed only
        // for a logged-in user.
        val userLoggedIn = userRepository.isUserLoggedIn

        // Only an IMAGE_OVERLAY config yields the gallery banner; an above title config goes to
        // product info instead.
        val galleryImageOverlayPromoBannerViewItem = promoBannerConfig?.takeIf { it.position == PromoBannerPosition.IMAGE_OVERLAY }?.let { buildPromoBannerViewItem(it) }

        // showAddToListButton is always false here, and the photo search button follows whether
        // that feature is enabled.
        return GalleryViewItem(
            imageUrls = imagesUrls,
            selectedImageIndex = galleryImageSelected,
            showAddToFavorites = wishlistEnabled,
            isFavoritingAllowed = userLoggedIn,
            showAddToListButton = false,
            showPhotoSearchButton = photoSearchRepository.isEnabled(),
            promoBannerViewItem = galleryImageOverlayPromoBannerViewItem
        )
    }

    /**
     * Missing text becomes an empty string; both colors pass through as given.
     */
    private fun buildPromoBannerViewItem(promoBannerConfig: PromoBannerConfig) = PromoBannerViewItem(
        text = promoBannerConfig.text.orEmpty(),
        textColorInt = promoBannerConfig.textColorInt,
        backgroundColorInt = promoBannerConfig.backgroundColorInt
    )

    /**
     * A native source is used whenever getProductVideoSource returns one; otherwise the YouTube id
     * is extracted from the embed url, and a missing url or no match gives an empty id.
     */
    fun buildProductVideo(product: Product): PDPBlockViewItem  =  product.getProductVideoSource()?.let { productVideoSource ->
            ProductVideoViewItem(url = productVideoSource.url)
        } ?: ExternalProductVideoViewItem(
            youtubeVideoId = product.getProductExternalVideoSource()?.embeddedUrl.orEmpty().getYoutubeVideoId().orEmpty()
        )

    /**
     * Extracts the YouTube video id from a YouTube url, or null when none is found
     */
    private fun String.getYoutubeVideoId(): String? =
        Regex("((?<=(v|V|vi)/)|(?<=be/)|(?<=([?&])v=)|(?<=vi=)|(?<=/u/[0-9_]/)|(?<=embed/))([\\w-]++)")
            .findAll(this)
            .firstOrNull()
            ?.value

    /**
     * A missing source or thumbnail becomes an empty string; the ratio comes from the block's
     * multiplier field and defaults to 1f.
     */
    fun buildVideoBanner(pdpBlock: PDPBlock.VideoBanner) = VideoBannerViewItem(
        source = pdpBlock.source.orEmpty(),
        thumbnailSource = pdpBlock.thumbnailSource.orEmpty(),
        ratioMultiplier = pdpBlock.multiplier ?: 1f
    )

    /**
     * Placeholder with no items; the items arrive later as FourSixtyLoaded.
     */
    fun buildShoppableInstagram(block: PDPBlock.ShoppableInstagram, product: Product): ShoppableInstagramViewItem {
        // The raw id is computed once and used both by the queued fetch and by the placeholder.
        val productRawId = rawIdHelper.rawId(product)
        blockStateUpdater.addToQueue {
            // Each fetched model is wrapped in FourSixtyItem.Model before it goes into the
            // payload.
            PDPPayload.FourSixtyLoaded(
                pdpBlocksRepository.getFourSixtyProducts(
                    productRawId = productRawId
                ).map { productItemModel ->
                    FourSixtyItem.Model(productItemModel)
                }
            )
        }

        // A null or empty title falls back to the localized header string.
        val title = block.title?.takeIf { it.isNotEmpty() } ?: resourceRepository.getString(R.string.four_sixty_see_it_instagram_header_message)

        return ShoppableInstagramViewItem(
            title = title,
            fourSixtyItems = emptyList(),
            productRawId = productRawId
        )
    }

    fun buildSubscription(product: Product): SubscriptionViewItem {
        // A product that is not rechargeable, or has no discount, counts as a discount of zero.
        val discountAmount = rechargeRepository.checkRechargeable(product)?.discountAmount.orZero()
        // A positive discount picks the save wording with the amount passed through toInt, which
        // drops any fraction, so 12.9 shows as 12; zero or less picks the plain wording.
        val title = when {
            (discountAmount > 0) -> resourceRepository.getString(R.string.become_a_subscriber_and_save, discountAmount.toInt())
            else -> resourceRepository.getString(R.string.become_a_subscriber)
        }
        return SubscriptionViewItem(title)
    }

    /**
     * Built synchronously, unlike the regular inline selector; a product without a sister option
     * gives an empty list. The item is flagged isSisterProducts, which the selection change
     * payload uses to skip it.
     */
    fun buildSisterProducts(product: Product): VariantSelectionInlineViewItem {
        // orEmpty turns a missing sister option into an empty list of rows.
        val sisterProductOptionViewItem = pdpBlocksRepository.getSisterProductOption(product)?.let {
            buildSisterProductOptionInlineViewItem(it)
        }.orEmpty()

        return VariantSelectionInlineViewItem(productOptions = sisterProductOptionViewItem, isSisterProducts = true)
    }

    private fun buildSisterProductOptionInlineViewItem(
        sisterProductOption: SisterProductOption,
    ): List<ProductOptionInlineViewItem> {
        // One inline row holds every sister product as its values.
        val sisterProductInlineViewItem = ProductOptionInlineViewItem(
            name = resourceRepository.getString(R.string.select_something, sisterProductOption.name),
            productOptionType = ProductOptionType.SISTER_PRODUCT,
            values = buildSisterProductOptionValueInlineViewItem(sisterProductOption)
        )
        return listOf(sisterProductInlineViewItem)
    }

    private fun buildSisterProductOptionValueInlineViewItem(
        sisterProductOption: SisterProductOption
    ): List<ProductOptionValueInlineViewItem> {
        // Same accent color fallback as the inline options.
        val merchantThemeAccentColor = belvirexConfiguration.merchantThemeAccent?.getAsColor()
            ?: resourceRepository.getColorInt(R.color.black)
        // Every sister product is marked purchasable, and the one flagged isDesignated is the
        // selected value.
        return sisterProductOption.values.map { sisterProduct ->
            ProductOptionValueInlineViewItem(
                name = sisterProduct.name,
                isSelected = sisterProduct.isDesignated,
                isAvailableForPurchase = true,
                colorInt = merchantThemeAccentColor
            )
        }
    }

    /**
     * @return [CountdownTimerViewItem] containing the calculated remaining time and the block background color,
     * falling back to the merchant theme accent color
     */
    fun buildCountdownTimer(
        block: PDPBlock.CountdownTimer,
        product: Product
    ): CountdownTimerViewItem {

        // Reads the target time from the product's countdown metafield through the helper.
        val countdownTimeMillis = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(product)

        // Remaining time is calculated by the shared state holder, the same one that
        // cancelCountdownTimer and syncCountdownTimer act on.
        val timerData = countdownTimerStateHolder.calculateRemainingTime(countdownTimeMillis)

        // A null or blank block color falls back to the merchant accent string as given; it stays
        // a string here, unlike option colors, and can still be null.
        val backgroundColor = block.backgroundColor
            ?.takeIf { it.isNotBlank() }
            ?: belvirexConfiguration.merchantThemeAccent


        return CountdownTimerViewItem(
            headline = block.headline,
            timerBackgroundColor = backgroundColor,
            countdownTimerData = timerData
        )
    }

    /**
     * Used when the selection changes on a page that is already mapped: everything that depends on
     * the selection is recomputed into one payload instead of rebuilding every block.
     * viewItemsBlocks is only used to decide which option lists to rebuild.
     */
    fun buildSelectedProductOptionsChangedPayload(
        product: Product,
        selectedVariant: ProductVariant?,
        galleryImageSelectedIndex: Int,
        hasAvailableVariantFromMatchingSelectedOptions: Boolean,
        productOptionsSelectionMap: Map<String, Int?>,
        viewItemsBlocks: List<PDPBlockViewItem>
    ): PDPPayload.SelectedProductOptionsChanged {
        // An empty string when no installment block is configured.
        val installmentProviderText = getInstallmentProviderPayload(product, selectedVariant)
        // Availability uses the selected variant when there is one, and otherwise the caller's
        // flag.
        val paymentBlockText = getPaymentPayload(selectedVariant, hasAvailableVariantFromMatchingSelectedOptions)
        // The same ItemPrice source as product info, so the updated price fields match that block.
        val itemPrice = getProductInfoPayload(selectedVariant, product)

        // Dropdown rows are rebuilt only if a dropdown item is on the page, and the image option
        // list comes from the first dropdown block in the configuration.
        val productOptions = if (viewItemsBlocks.any { it is VariantSelectionDropdownViewItem }) {
            val optionsToDisplayImagesInDropdown =
                pdpBlocksRepository
                    .getPDPBlocks()
                    .filterIsInstance<PDPBlock.VariantSelectionDropdown>()
                    .firstOrNull()
                    ?.optionsToDisplayImagesInDropdown
            // With no dropdown block in the configuration, the dropdown rows in the payload stay
            // null.
            if (optionsToDisplayImagesInDropdown != null) {
                // runBlocking waits on the calling thread until the suspend loader finishes, so
                // the payload carries the new rows directly.
                runBlocking {
                    loadDropdownOptions(
                        product,
                        productOptionsSelectionMap,
                        optionsToDisplayImagesInDropdown
                    ).options
                }
            } else {
                null
            }
        } else {
            null
        }

        // Stays null when no inline selector other than a sister products one is present.
        var productOptionsInline: List<ProductOptionInlineViewItem>? = null
        // Sister product selectors are skipped because their rows are built from the sister
        // option, not from the selection map; every matching selector recomputes the same rows
        // from the same inputs.
        viewItemsBlocks.forEach { productOptionViewItem ->
            if (productOptionViewItem is VariantSelectionInlineViewItem && !productOptionViewItem.isSisterProducts) {
                // Also queues an async refresh of the inline options
                buildVariantSelectionInline(product, productOptionsSelectionMap).productOptions
                // Blocks the calling thread like the dropdown branch, so the rows in the payload
                // reflect the new selection.
                productOptionsInline = runBlocking {
                    loadInlineOptions(
                        product,
                        productOptionsSelectionMap
                    ).options
                }
            }
        }

        // Null option lists mean the matching selector was not on the page or not configured.
        return PDPPayload.SelectedProductOptionsChanged(
            productOptionValueInlineViewItems = productOptionsInline,
            productOptionValueDropdownViewItems = productOptions,
            productAvailabilityType = paymentBlockText,
            installmentPaymentText = installmentProviderText,
            selectedImageIndex = galleryImageSelectedIndex,
            price = itemPrice.currentPriceAsCurrency(),
            hasDiscount = itemPrice.hasDiscount(),
            compareAtPrice = itemPrice.originalPriceAsCurrency(),
            priceColorRes = itemPrice.priceColor
        )
    }

    /**
     * Uses the first installment block in the configuration, without checking shouldIncludeBlock.
     */
    private fun getInstallmentProviderPayload(
        product: Product,
        variant: ProductVariant?
    ): String {
        val installmentProvider = pdpBlocksRepository.getPDPBlocks()
            .filterIsInstance<PDPBlock.InstallmentProvider>().firstOrNull()

        return if (installmentProvider != null) {
            val installmentPaymentType = getInstallmentPaymentType(installmentProvider)
            getInstallmentProviderText(product, variant, installmentPaymentType).orEmpty()
        } else {
            ""
        }
    }

    /**
     * A selected variant decides availability; without one, the caller's flag from the matching
     * selected options is used. The result goes through the same notify me rule as the payment
     * block.
     */
    fun getPaymentPayload(
        selectedVariant: ProductVariant?,
        hasAvailableVariantFromMatchingSelectedOptions: Boolean
    ): ProductAvailabilityType =
        getProductAvailabilityType(
            if (selectedVariant != null) {
                selectedVariant.isAvailableForSale()
            } else {
                hasAvailableVariantFromMatchingSelectedOptions
            }
        )

    /**
     * Delegates to priceHelper with the same argument pair used by the other price lookups.
     */
    private fun getProductInfoPayload(
        selectedVariant: ProductVariant?,
        product: Product
    ): ItemPrice = priceHelper.getItemPrice(selectedVariant, product)

    /**
     * The old timer is cancelled first so it is stopped before the state holder calculates again
     * from the product's metafield; no view item is rebuilt here.
     */
    fun syncCountdownTimer(product: Product) {
        //Cancel an ongoing timer
        cancelCountdownTimer()

        // Initialize it with the new timer value
        val countdownTimeMillis = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(product)
        countdownTimerStateHolder.calculateRemainingTime(countdownTimeMillis)
    }

    /**
     * Lets callers add their own loaders to the same queue as the builders; the loader may return
     * null.
     */
    fun addToQueue(suspending: suspend () -> PDPPayload?) {
        blockStateUpdater.addToQueue(suspending)
    }

    /**
     * Delegates to [BlockStateUpdater.beginSync]
     *
     */
    fun beginSync(
        blocks: MutableList<PDPBlockViewItem>,
        pdpBlocksStateLiveData: MutableLiveData<PDPBlockState>
    ) {
        // Hands the current block list and LiveData to the updater, the same updater the builders
        // above queue their loaders on.
        blockStateUpdater.beginSync(blocks, pdpBlocksStateLiveData)
    }

    companion object {
        /**
         * Cap on tag chips in buildProductTags.
         */
        private const val MAX_PRODUCT_TAGS: Int = 3
    }
}
