/*
 * Defines a closed set of payload types, each carrying the data for one kind of change to product
 * details. Because the base class is sealed, a when expression over it can cover every case
 * without an else branch. Every subclass except Init is a data class, so two payloads with equal
 * fields compare equal.
 */
package co.belvirex.app.productdetails.utils.sealeds

import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.utils.pokos.ProductWithVariantId

import com.shopify.buy3.Storefront

sealed class PDPPayload {

    /**
     * The option lists and availability are nullable, so a change can leave them unset, while
     * price, selectedImageIndex and priceColorRes must always be supplied.
     */
    data class SelectedProductOptionsChanged(
        val productOptionValueInlineViewItems: List<ProductOptionInlineViewItem>?,
        val productOptionValueDropdownViewItems: List<ProductOptionDropdownViewItem>?,
        val productAvailabilityType: ProductAvailabilityType?,
        val installmentPaymentText: String,
        val selectedImageIndex: Int,
        val price: String,
        val hasDiscount: Boolean,
        val compareAtPrice: String?,
        val priceColorRes: Int,
    ): PDPPayload()

    data class FavoriteChanged(val newState: Boolean): PDPPayload()

    /**
     * productWithReviews and averageRating may be null, whereas showReviews and numberOfReviews
     * always carry a value.
     */
    data class ReviewsLoaded(
        val productWithReviews: ProductWithReview?,
        val showReviews: Boolean,
        val averageRating: Float?,
        val numberOfReviews: Int,
    ): PDPPayload()

    data class RecentlyViewedLoaded(val recentlyViewed: List<ProductWithVariantId>): PDPPayload()

    data class FourSixtyLoaded(val fourSixtyItems: List<FourSixtyItem>): PDPPayload()

    /**
     * relationship may be null even when products holds entries.
     */
    data class RelatedProductsLoaded(val relationship: NostoRelationship?, val products: List<Storefront.Product>): PDPPayload()

    data class DropdownProductOptionsLoaded(val options: List<ProductOptionDropdownViewItem>): PDPPayload()

    data class InlineProductOptionsLoaded(val options: List<ProductOptionInlineViewItem>): PDPPayload()

    data class VariantSelectionNeeded(val index: Int): PDPPayload()

    data class FavoritingAllowedChanged(val newState: Boolean): PDPPayload()

    /**
     * Init holds no data, so it is one shared instance.
     */
    object Init: PDPPayload()
}
