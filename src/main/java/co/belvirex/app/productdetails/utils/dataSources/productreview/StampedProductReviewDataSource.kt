/*
 * Fetches paged product reviews from Stamped and posts new ones, both authenticated by the Stamped
 * integration key plus the Shopify shop domain. If either value is missing, no request is made and
 * the error callback receives a generic exception. Fetched responses are converted with
 * toProductReview before reaching the success callback. Posting starts the request immediately and
 * returns it wrapped in a CancellableCallAdapter so the caller can cancel it, or null when the
 * request could not be built.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.StampedProductReviewService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.helpers.safeLet

import com.shopify.buy3.Storefront

object StampedProductReviewDataSource: ProductReviewDataSourceInterface {

    /**
     * A missing integration counts as disabled, as does one whose enabled flag is false.
     */
    override fun isEnabled(): Boolean = integration?.enabled ?: false

    private val integration: Integration?
        get() {
            return IntegrationsValues.getIntegration(IntegrationsValues.STAMPED)
        }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // Both the key and the shop domain must be present; the elvis branch reports the error
        // when safeLet returns null, so no request is sent in that case.
        safeLet(integration?.key, ShopifyHelper.getShopifyDomain()) { stampedKey, shopifyDomain ->
            RetrofitHelper.createClient(IntegrationsValues.STAMPED.url).create(StampedProductReviewService::class.java).getReview(stampedKey, shopifyDomain, productId, page).runService(
                successHandler = { success.invoke(it.toProductReview()) },
                failureHandler = { t -> error?.invoke(t) }
            )
        } ?: error?.invoke(Exception("Failed to fetch product review"))
    }

    override fun postReview(
        review: Review,
        product: Storefront.Product,
        success: () -> Unit,
        error: ((Throwable?) -> Unit)?
    ): CancellableRequest? {
        // A null email is sent as an empty string, and the score is converted with toInt before
        // sending.
        return safeLet(integration?.key, ShopifyHelper.getShopifyDomain()) { stampedKey, shopifyDomain ->
            RetrofitHelper.createClient(IntegrationsValues.STAMPED.url).create(StampedProductReviewService::class.java).postProductReview(
                stampedKey,
                shopifyDomain,
                RawIdHelper.rawId(product),
                review.user,
                review.email.orEmpty(),
                review.score.toInt(),
                review.title,
                review.content,
                product.title,
                stampedKey
            )
            .apply {
                // apply starts the call and still yields the call object, so the request is
                // already in flight when it is wrapped for cancellation.
                runService(
                    successHandler = { success.invoke() },
                    failureHandler = error
                )
            }
            .let { CancellableCallAdapter(it) }
        } ?: run {
            // Returning null tells the caller there is no request to cancel.
            error?.invoke(Exception("Failed to post review"))
            null
        }
    }
}
