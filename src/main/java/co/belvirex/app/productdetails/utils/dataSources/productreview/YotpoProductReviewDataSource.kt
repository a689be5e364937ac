/*
 * Fetches and posts product reviews through the Yotpo integration, building a new Retrofit client
 * on every call. Each request reads the integration from IntegrationsValues when it is made, so it
 * always uses the current key. Fetching puts the key into the base URL path, while posting sends
 * it as a request argument. Results reach the caller through success and error callbacks via
 * runService, and posting also returns a handle that can cancel the call.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.YotpoProductReviewService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

import com.shopify.buy3.Storefront

object YotpoProductReviewDataSource : ProductReviewDataSourceInterface {

    /**
     * Checked against the code field carried in the post response, not the transport status; any
     * other value is reported through error with the response message.
     */
    private const val successCode = 200
    /**
     * Fixed number of reviews asked for per page; callers choose only the page number.
     */
    private const val pageSize = 30

    private fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.YOTPO)
    }

    override fun isEnabled(): Boolean {
        // A missing integration counts as disabled, and so does an enabled value that is null or
        // false.
        return getIntegration()?.enabled == true
    }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // The integration key becomes a path segment of the base URL, followed by a trailing
        // slash.
        val retrofit = RetrofitHelper.createClient("${IntegrationsValues.YOTPO.url}${getIntegration()?.key}/")
        val service = retrofit.create(YotpoProductReviewService::class.java)
        // The response goes straight to success; failures go to the caller's error callback, which
        // may be null.
        service.getReview(productId, page, pageSize).runService(
            { response -> success(response) },
            error
        )
    }

    override fun postReview(
        review: Review,
        product: Storefront.Product,
        success: () -> Unit,
        error: ((Throwable?) -> Unit)?
    ): CancellableRequest {
        // Unlike fetching, the base URL holds no key; the key is passed as the last post argument
        // instead.
        val retrofit = RetrofitHelper.createClient(IntegrationsValues.YOTPO.url)
        val service = retrofit.create(YotpoProductReviewService::class.java)
        // A null email or key is sent as an empty string, and the product is identified by its raw
        // id and title.
        val call = service.postProductReview(
            review.score.toInt(),
            review.title,
            review.content,
            review.user,
            review.email.orEmpty(),
            RawIdHelper.rawId(product),
            product.title,
            getIntegration()?.key.orEmpty()
        )
        call.runService(
            success = { response ->
                if (response.code != successCode) {
                    // Because error is optional, a non-success code is dropped silently when no
                    // error callback was given.
                    error?.invoke(Exception(response.message))
                } else {
                    success.invoke()
                }
            },
            error = error
        )
        // Wraps the same call that runService started, so the caller can cancel the post while it
        // is in flight.
        return CancellableCallAdapter(call)

    }
}
