/*
 * Sends review fetches and posts to the single enabled review service, and reports failure through
 * the error callback when no service is enabled. Both public operations pick the service through
 * getDataSource on every call, and getDataSource reads three flags cached at initialisation.
 */
package co.belvirex.app.productdetails.utils.repositories.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.dataSources.productreview.ProductReviewDataSourceInterface
import co.belvirex.app.productdetails.utils.dataSources.productreview.StampedProductReviewDataSource
import co.belvirex.app.productdetails.utils.dataSources.productreview.TrustSpotProductReviewDataSource
import co.belvirex.app.productdetails.utils.dataSources.productreview.YotpoProductReviewDataSource
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

import com.shopify.buy3.Storefront

object ProductReviewRepository: ProductReviewRepositoryInterface {

    /**
     * Each isEnabled check runs once, when the object is first initialised, and every later call
     * uses these cached values.
     */
    private var isTrustSpotEnabled: Boolean = TrustSpotProductReviewDataSource.isEnabled()
    private var isYotpoEnabled: Boolean = YotpoProductReviewDataSource.isEnabled()
    private var isStampedEnabled: Boolean = StampedProductReviewDataSource.isEnabled()

    /**
     * True when any of the three cached flags is set.
     */
    override fun isEnabled(): Boolean {
        return getDataSource() != null
    }

    // The first enabled source wins, in the order TrustSpot, Yotpo, Stamped
    private fun getDataSource(): ProductReviewDataSourceInterface? {
        return when {
            isTrustSpotEnabled -> TrustSpotProductReviewDataSource
            isYotpoEnabled -> YotpoProductReviewDataSource
            isStampedEnabled -> StampedProductReviewDataSource
            else -> null
        }
    }

    /**
     * The error callback is optional, and when it is null, failures are silently dropped. When no
     * source is enabled, the trailing elvis sends a generic exception instead.
     */
    override fun fetchProductReviews(
        productId: String,
        page: Int,
        success: (productReview: ProductReview) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        // A null throwable from the source is replaced with a generic exception, so the error
        // callback always gets a non-null Throwable. Pages count from 0 here and from 1 at the services.
        getDataSource()?.fetchProductReview(productId, page + 1, success) { throwable ->
            error?.invoke(throwable ?: Exception("Failed to fetch product reviews"))
        }
            ?: error?.invoke(Exception("Failed to fetch product reviews"))
    }

    /**
     * Unlike the fetch, errors go to the source's callback unchanged, so this callback's Throwable
     * may be null.
     */
    override fun postReview(
        review: Review,
        product: Storefront.Product,
        success: () -> Unit,
        error: ((Throwable?) -> Unit)?
    ): CancellableRequest? {
        // When no source is enabled, error gets a generic exception synchronously and null is
        // returned, so the caller has no request to cancel.
        val cancellableRequest =
            getDataSource()?.postReview(review, product, success, error) ?: run {
                error?.invoke(Exception("Failed to post review")); null
            }
        return cancellableRequest
    }
}
