/*
 * Loads and caches the data a product detail page needs: the configured block layout, the product
 * itself, and optional sections such as reviews, FourSixty models, recently viewed items, related
 * products and the sister-product size option. The block list comes from configuration and drives
 * the rest, choosing which metafields each product fetch requests and whether the product must be
 * fetched again. Callback-based data sources are turned into suspend calls through
 * SuspendAsyncHelper. Results are kept in instance fields and reused on later calls. Failures in
 * optional sections are logged and become an empty list or null, while product fetch failures
 * reach the caller.
 */
package co.belvirex.app.productdetails.utils.repositories.blocks

import co.belvirex.app.R
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.productdetails.models.SisterProduct
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetails.models.productoptions.SisterProductOptionValue
import co.belvirex.app.productdetails.utils.helpers.SisterProductsParseHelper
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.productdetails.utils.repositories.relatedproducts.RelatedProductsRepository
import co.belvirex.app.productdetails.utils.repositories.relatedproducts.RelatedProductsRepositoryInterface
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.productdetailsmodels.utils.helpers.PDPRawBlockMapper
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSource
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getImagesObjects
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepository
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepositoryInterface
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Every collaborator has a default shared object, so the class can be built with no arguments or
 * with substitutes that implement the same interfaces.
 */
class PDPBlocksRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val variantsDataSource: VariantsDataSourceInterface = ShopifyVariantsDataSource,
    private val suspendAsyncHelper: SuspendAsyncHelper = SuspendAsyncHelper,
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository,
    private val fourSixtyDataSource: FourSixtyDataSourceInterface = FourSixtyDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val relatedProductsRepository: RelatedProductsRepositoryInterface = RelatedProductsRepository(),
    private val productOptionsRepository: ProductOptionsRepositoryInterface = ProductOptionsRepository(),
    private val sisterProductsParseHelper: SisterProductsParseHelper = SisterProductsParseHelper,
    private val logger: LogInterface = Logger,
) : PDPBlocksRepositoryInterface {

    /**
     * Sent as the page size with initial page 1, so only that first page of FourSixty models is
     * requested.
     */
    private val pageSizeFourSixtyProducts = 8

    /**
     * A null in these fields means not loaded yet, and the getters fill them on first use. Nothing
     * here clears them, so cached values stay for the life of the instance, even if later calls
     * pass a different product.
     */
    private var pdpBlocks: List<PDPBlock>? = null
    private var productOptions: List<ProductOption>? = null
    private var productReview: ProductReview? = null
    private var fourSixtyProducts: List<FourSixtyModel>? = null
    private var recentlyViewedProducts: List<ProductWithVariantId>? = null
    /**
     * Keyed by relationship, so each relationship gets its own fetch and cache entry.
     */
    private val relatedProducts: MutableMap<NostoRelationship, List<Storefront.Product>> = mutableMapOf()
    private var sisterProductOption: SisterProductOption? = null

    override fun getPDPBlocks(): List<PDPBlock> {
        // Uses the first settings entry whose blocks are non-null, or an empty list when settings
        // are missing. The mapped result is cached even when empty, so configuration changes after
        // the first call are not seen.
        return pdpBlocks ?: PDPRawBlockMapper.map(belvirexConfiguration.settings?.pdpBlocks.orEmpty().firstNotNullOfOrNull { it.blocks }.orEmpty()).also {
            pdpBlocks = it
        }
    }

    override suspend fun fetchProduct(
        productId: String?,
        productHandle: String?,
        variantId: String?,
    ): Storefront.Product {
        // Precedence is product ID, then handle, then variant ID. For example, with both an ID and
        // a handle given, the handle is ignored.
        return when {
            productId != null -> fetchProductById(productId)
            productHandle != null -> fetchProductByHandle(productHandle)
            variantId != null -> fetchProductByVariantId(variantId)
            else -> throw Exception("Failed to fetch product: need either product ID or handle or variant ID")
        }
    }

    override suspend fun getProductOptions(product: Storefront.Product): List<ProductOption> {
        // Unlike the other getters, there is no cache check: each call queries the options
        // repository again and overwrites the stored list.
        return productOptionsRepository.getProductOptions(product, true).also {
            productOptions = it
        }
    }

    override suspend fun getReviews(product: Storefront.Product): ProductReview? {
        // Fetches only when reviews are enabled. A null result, from failure or from being
        // disabled, leaves the field null, so the next call tries again.
        if (productReview == null && productReviewRepository.isEnabled()) {
            productReview = fetchProductReviews(product)
        }

        return productReview
    }

    override suspend fun getFourSixtyProducts(productRawId: String): List<FourSixtyModel> {
        // The empty list stored after a failed fetch is non-null, so a failure is cached too and
        // not retried.
        if (fourSixtyProducts == null) {
            fourSixtyProducts = fetchFourSixtyProducts(productRawId)
        }
        return fourSixtyProducts.orEmpty()
    }

    override suspend fun getRecentlyViewedProducts(productId: ID): List<ProductWithVariantId> {
        if (recentlyViewedProducts == null) {
            recentlyViewedProducts = try {
                // The current product is filtered out by comparing IDs, so the page never lists
                // itself as recently viewed.
                suspendAsyncHelper.runAsSuspendAsync(success = { onSuccess, onError ->
                    recentlyViewedRepository.getItems(onSuccess, onError)
                }).filter { it.product.id != productId }
            } catch (e: Throwable) {
                logger.logError("PDPBlocksRepository", "Failed to fetch recently viewed products", e)
                emptyList()
            }
        }

        // Both branches above assign a list, so the field is non-null here.
        return recentlyViewedProducts!!
    }

    override suspend fun getRelatedProducts(
        product: Storefront.Product,
        relationship: NostoRelationship?,
    ): List<Storefront.Product> {
        // With no relationship given, BOUGHT_TOGETHER is used for both the cache key and the
        // request.
        val actualRelationship = relationship ?: NostoRelationship.BOUGHT_TOGETHER

        // There is no try here, so an exception from the related-products repository reaches the
        // caller and nothing is cached for that relationship.
        if (relatedProducts[actualRelationship] == null) {
            relatedProducts[actualRelationship] = relatedProductsRepository.getRelatedProducts(
                product = product,
                relationship = actualRelationship
            )
        }

        return relatedProducts[actualRelationship]!!
    }

    override fun getSisterProductOption(product: Storefront.Product): SisterProductOption? {
        // Only a non-null option short-circuits. When the sister products are invalid, the
        // metafields are parsed again on every call.
        if (sisterProductOption != null) return sisterProductOption

        val sisterProducts = sisterProductsParseHelper.parseFromProductMetafields(product)
        // Invalid sister-product data yields no option rather than a partial one.
        sisterProductOption = if (sisterProductsParseHelper.areSisterProductsValid(sisterProducts)) {
            mapSisterProductsToProductOptions(sisterProducts)
        } else {
            null
        }

        return sisterProductOption
    }

    override fun getImagesUrls(
        product: Storefront.Product,
        isFromPlusSizeCollection: Boolean,
    ): List<String> {
        // Image objects for which getImageUrl returns null are dropped, so the list can be shorter
        // than the product's image count.
        return product.getImagesObjects().mapNotNull {
            it.getImageUrl(isFromPlusSizeCollection)
        }
    }

    override fun containsVariantSelectionBlock(): Boolean {
        // True if either variant selector style is configured, whether dropdown or inline.
        return getPDPBlocks().any {
            it is PDPBlock.VariantSelectionDropdown ||
                    it is PDPBlock.VariantSelectionInline
        }
    }

    override fun hasInlineVariantSelector(): Boolean {
        return getPDPBlocks().any {
            it is PDPBlock.VariantSelectionInline
        }
    }

    override fun hasDropdownVariantSelector(): Boolean {
        return getPDPBlocks().any {
            it is PDPBlock.VariantSelectionDropdown
        }
    }

    /**
     * A countdown timer block means the product must be fetched again, likely for its timer
     * metafields. The check only reads the cached block list.
     */
    override suspend fun needsToReFetchProduct(): Boolean {
        return getPDPBlocks().any {
            it is PDPBlock.CountdownTimer
        }
    }

    private suspend fun fetchProductById(productId: String): Storefront.Product {
        // The data source call is wrapped in CancellableQueryGraphCallAdapter for the
        // cancellable-request helper. The metafields requested come from the countdown timer
        // blocks.
        return suspendAsyncHelper.runCancellableRequestAsSuspendAsync(cancellableRequest = { onSuccess, onError ->
            CancellableQueryGraphCallAdapter(
                productsDataSource.findProductById(
                    productId = productId,
                    requiredMetafields = getRequiredProductMetafields(),
                    success = onSuccess,
                    failure = onError
                )
            )
        })
    }

    private suspend fun fetchProductByHandle(productHandle: String): Storefront.Product {
        return suspendAsyncHelper.runCancellableRequestAsSuspendAsync(cancellableRequest = { onSuccess, onError ->
            CancellableQueryGraphCallAdapter(
                productsDataSource.findProductByHandle(
                    handle = productHandle,
                    requiredMetafields = getRequiredProductMetafields(),
                    success = onSuccess,
                    failure = onError
                )
            )
        })
    }

    /**
     * Looks up a single variant and returns its parent product. first() throws if the success
     * callback receives an empty list.
     */
    private suspend fun fetchProductByVariantId(variantId: String): Storefront.Product {
        return suspendAsyncHelper.runAsSuspendAsync(success = { onSuccess, onError ->
            variantsDataSource.findVariantsById(
                variantIds = listOf(variantId),
                requiredMetafields = getRequiredProductMetafields(),
                onSuccess = { variants -> onSuccess(variants.first().product) },
                onError = onError
            )
        })
    }

    private suspend fun fetchFourSixtyProducts(productRawId: String): List<FourSixtyModel> {
        return try {
            // The models are passed straight through to onSuccess. Any throwable from the helper
            // is logged and turned into an empty list.
            suspendAsyncHelper.runAsSuspendAsync(success = { onSuccess, onError ->
                fourSixtyDataSource.fetchFourSixtyModels(
                    productId = productRawId,
                    onSuccess = { models -> onSuccess(models) },
                    onFailure = onError,
                    initialPageNumber = 1,
                    pageSize = pageSizeFourSixtyProducts
                )
            })
        } catch (e: Throwable) {
            logger.logError(
                "PDPBlocksRepository",
                "Failed to fetch four sixty products",
                e
            )
            emptyList()
        }
    }

    private suspend fun fetchProductReviews(product: Storefront.Product): ProductReview? {
        // Reviews start at page 0, while FourSixty models start at page 1.
        val defaultReviewsPage = 0
        return try {
            // The product's raw ID comes from rawIdHelper. Any failure is logged and yields null,
            // which getReviews treats as not loaded.
            suspendAsyncHelper.runAsSuspendAsync(
                success = { success, error ->
                    productReviewRepository.fetchProductReviews(
                        rawIdHelper.rawId(product),
                        defaultReviewsPage,
                        success,
                        error
                    )
                }
            )
        } catch (throwable: Throwable) {
            logger.logError(
                "PDPBlocksRepository",
                "error fetching reviews",
                throwable
            )
            null
        }
    }

    private fun mapSisterProductsToProductOptions(sisterProducts: List<SisterProduct>): SisterProductOption {
        // The option title is the localized size range string, not a value taken from the sister
        // products.
        val title = resourceRepository.getString(R.string.size_range)
        // Values are sorted by order before mapping. For example, orders 2 and 1 put the order-1
        // product first, and each keeps its name, designated flag and handle.
        val values = sisterProducts.sortedBy { it.order }.map {
            SisterProductOptionValue(
                name = it.name,
                designated = it.isDesignated,
                productHandle = it.productHandle
            )
        }

        return SisterProductOption(title, values)
    }

    /**
     * Builds one Metafield per CountdownTimer block from its namespace and key. Two timer blocks
     * give two entries, and none gives an empty list. Calling getPDPBlocks also fills the block
     * cache if it is still empty.
     */
    private fun getRequiredProductMetafields() = getPDPBlocks()
        .filterIsInstance<PDPBlock.CountdownTimer>()
        .map { block -> Metafield(namespace = block.namespace, key = block.key) }
}
