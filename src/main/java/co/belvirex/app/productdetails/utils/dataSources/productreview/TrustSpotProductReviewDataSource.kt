/*
 * Fetches and posts product reviews through TrustSpot, using the integration's mid for reads and
 * its key for writes. Unlike a guarded check, a missing integration does not stop either request:
 * an empty string is sent as the service key instead. Fetch results that toProductReview cannot
 * convert reach the error callback with a null throwable. Posting returns the started call wrapped
 * for cancellation, and a reply carrying a non-blank error field is treated as a failure even
 * though the HTTP call succeeded.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.TrustSpotProductReviewService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

import com.shopify.buy3.Storefront

object TrustSpotProductReviewDataSource: ProductReviewDataSourceInterface {

    /**
     * Disabled when the integration is absent or its enabled flag is false.
     */
    override fun isEnabled(): Boolean = integration?.enabled ?: false

    private val integration: Integration?
        get() {
            return IntegrationsValues.getIntegration(IntegrationsValues.TRUST_SPOT)
        }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // When toProductReview returns null, error is invoked with null, so error handlers must
        // accept a null throwable.
        RetrofitHelper
            .createClient(IntegrationsValues.TRUST_SPOT.url)
            .create(TrustSpotProductReviewService::class.java)
            .fetchProductReviews(serviceKey = integration?.trustSpotFields?.mid.orEmpty(), productId = productId)
            .runService(
                successHandler = { response ->
                    response.toProductReview()?.let { success(it) } ?: error?.invoke(null)
                },
                failureHandler = error
            )
    }

    override fun postReview(
        review: Review,
        product: Storefront.Product,
        success: () -> Unit,
        error: ((Throwable?) -> Unit)?
    ): CancellableRequest? {
        // The score is passed unconverted, and a null email becomes an empty string.
        return RetrofitHelper
            .createClient(IntegrationsValues.TRUST_SPOT.url)
            .create(TrustSpotProductReviewService::class.java)
            .postProductReview(
                serviceKey = integration?.key.orEmpty(),
                productHandle = RawIdHelper.rawId(product),
                productRating = review.score,
                reviewContent = review.content,
                reviewerFirstName = review.user,
                reviewerEmail = review.email.orEmpty()
            )
            .apply {
                // apply starts the request and keeps the call object for the cancellation wrapper
                // below.
                runService(
                    successHandler = {
                        if (it.error.isNullOrBlank()) {
                            // A null or blank error field, e.g. "" or "  ", counts as success.
                            success()
                        }
                        else {
                            // A reply such as error "Invalid key" becomes Exception("Invalid key")
                            // passed to the error callback.
                            error?.invoke(Exception(it.error))
                        }
                    },
                    failureHandler = error
                )
            }
            .let { CancellableCallAdapter(it) }
    }
}
