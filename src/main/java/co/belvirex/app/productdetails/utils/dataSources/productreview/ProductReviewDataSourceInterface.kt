/*
 * Contract for a review provider: it reads one page of a product's reviews and posts a review.
 * Each call answers through a success callback and an optional error callback.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

interface ProductReviewDataSourceInterface {

    fun isEnabled(): Boolean

    fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    )

    /**
     * Returns a handle the caller can use to cancel the post, or null.
     */
    fun postReview(
        review: Review,
        product: Storefront.Product,
        success: () -> Unit,
        error: ((Throwable?) -> Unit)?
    ): CancellableRequest?
}
