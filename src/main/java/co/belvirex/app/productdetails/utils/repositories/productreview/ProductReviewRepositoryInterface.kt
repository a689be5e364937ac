/*
 * Loads a product's reviews one page at a time and posts new reviews, reporting each outcome
 * through callbacks; isEnabled reports whether this repository is switched on.
 */
package co.belvirex.app.productdetails.utils.repositories.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

interface ProductReviewRepositoryInterface {

    fun isEnabled(): Boolean

    fun fetchProductReviews(
        productId: String,
        page: Int,
        onSuccess: (productReview: ProductReview) -> Unit,
        onError: ((Throwable) -> Unit)?
    )

    /**
     * Returns a request the caller can cancel, or null; the error callback may be omitted and may
     * receive a null throwable.
     */
    fun postReview(
        review: Review,
        product: Storefront.Product,
        doOnSuccess: () -> Unit,
        doOnError: ((Throwable?) -> Unit)?
    ): CancellableRequest?
}
