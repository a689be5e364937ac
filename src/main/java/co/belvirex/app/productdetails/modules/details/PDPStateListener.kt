/*
 * Declares the callbacks a product details view uses to hand work to its host. State changes
 * arrive as PDPAction values through onStateChanged. The other methods ask the host to open
 * screens, dialogs or players, to share, or to react to a finished countdown, each with the
 * arguments it needs.
 */
package co.belvirex.app.productdetails.modules.details

import android.widget.ImageView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import com.shopify.buy3.Storefront

interface PDPStateListener {

    fun onStateChanged(action: PDPAction)

    fun addToCartAttempt()

    fun openCollectionActivity(collectionId: String)

    /**
     * variantId defaults to null, so callers can open a product without naming a variant. Kotlin
     * keeps interface defaults for every implementation, and overrides cannot declare their own.
     */
    fun openProduct(product: Storefront.Product, variantId: String? = null)

    /**
     * showPageTitle is false when the caller leaves it out.
     */
    fun openWebViewActivity(title: String, url: String, showPageTitle: Boolean = false)

    fun openReviews(productWithReviews: ProductWithReview)

    fun openWriteReview(rating: Float, product: Storefront.Product)

    fun openFullImageActivity(imageUrl: String)

    fun openFullImageSharedActivity(imageView: ImageView, imageUrl: String)

    fun openVideoPlayer(source: String)

    fun openExternalProductVideoPlayer(youtubeVideoId: String)

    fun openFourSixty(productRawId: String)

    fun openProductFromFourSixty(remoteId: String)

    fun openSisterProduct(productOptionValuePosition: Int)

    fun openColoredProduct(productOptionPosition: Int, productOptionValuePosition: Int)

    fun onCountdownTimerFinished()

    fun shareProduct(shareMessage: String)

    fun shopSimilar(imageUrl: String)

    fun notifyWhenAvailable()

    fun openProductDescription(title: String, description: String)

    fun openFavoriteDialog()

    fun openInstallmentPaymentDialog()

    fun openNonExternalProductVideoPlayer(source: String)
}
