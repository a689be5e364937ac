/*
 * Declares what a product details block repository must provide: loading a Storefront product by
 * ID, handle or variant, reporting the configured blocks and which kind of variant selector they
 * include, and deriving images, FourSixtyModel entries, options, reviews, and related or recently
 * viewed products. The methods that take a Storefront.Product work on a product that has already
 * been fetched, such as the one fetchProduct returns.
 */
package co.belvirex.app.productdetails.utils.repositories.blocks

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.utils.pokos.ProductWithVariantId

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

interface PDPBlocksRepositoryInterface {

    suspend fun fetchProduct(productId: String?, productHandle: String?, variantId: String?): Storefront.Product

    fun getPDPBlocks(): List<PDPBlock>

    fun containsVariantSelectionBlock(): Boolean

    suspend fun needsToReFetchProduct(): Boolean

    fun hasInlineVariantSelector(): Boolean

    fun hasDropdownVariantSelector(): Boolean

    fun getImagesUrls(product: Storefront.Product, isFromPlusSizeCollection: Boolean): List<String>

    suspend fun getFourSixtyProducts(productRawId: String): List<FourSixtyModel>

    fun getSisterProductOption(product: Storefront.Product): SisterProductOption?

    suspend fun getProductOptions(product: Storefront.Product): List<ProductOption>

    suspend fun getReviews(product: Storefront.Product): ProductReview?

    suspend fun getRelatedProducts(product: Storefront.Product, relationship: NostoRelationship?): List<Storefront.Product>

    suspend fun getRecentlyViewedProducts(productId: ID): List<ProductWithVariantId>
}
