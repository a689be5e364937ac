package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.enums.PDPViewType

/**
 * The product's reviews, null until they are loaded.
 */
data class ReviewsViewItem(
    val productWithReviews: ProductWithReview? = null
) : PDPBlockViewItem(PDPViewType.REVIEWS.value)
