/*
 * Defines the closed set of navigation requests for the product details code, where each subtype
 * carries only the data its destination needs. Because the class is sealed, a `when` over
 * NavigationEvent can be exhaustive without an else branch, so adding a subtype makes every such
 * `when` handle it. Data-class subtypes compare by value, while the object subtypes are single
 * shared instances.
 */
package co.belvirex.app.productdetails.utils.sealeds

import android.content.Intent
import android.widget.ImageView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.shopify.buy3.Storefront

sealed class NavigationEvent {

    data class FullImage(
        val imageUrl: String?
    ) : NavigationEvent()

    /**
     * Unlike FullImage, this holds a reference to a live ImageView as well as the URL, so an
     * instance keeps that view reachable for as long as it is held.
     */
    data class FullImageShared(
        val imageView: ImageView,
        val imageUrl: String?
    ) : NavigationEvent()

    data class WebView(
        val title: String?,
        val url: String?,
        val showPageTitle: Boolean = false
    ) : NavigationEvent()

    data class ProductDescription(
        val title: String,
        val description: String
    ) : NavigationEvent()

    data class Collection(
        val collectionId: String
    ) : NavigationEvent()

    data class VideoPlayer(
        val source: String
    ) : NavigationEvent()

    data class YoutubePlayer(
        val videoId: String
    ) : NavigationEvent()

    data class Share(
        val shareMessage: String
    ) : NavigationEvent()

    /**
     * Every field has a default, so a caller can identify the product by object, variant id,
     * product id or handle, but nothing here requires that any of them be set.
     */
    data class ProductDetails(
        val product: Storefront.Product? = null,
        val variantId: String? = null,
        val productId: String? = null,
        val productHandle: String? = null,
        val shouldFinishActivity: Boolean = false
    ) : NavigationEvent()

    data class Reviews(
        val productWithReviews: ProductWithReview
    ) : NavigationEvent()

    data class WriteReview(
        val rating: Float,
        val product: Storefront.Product
    ) : NavigationEvent()

    data class FourSixty(
        val productRawId: String
    ) : NavigationEvent()

    data class FavoriteDialog(
        val imageWithMessageDialogData: ImageWithMessageDialogData
    ) : NavigationEvent()

    data class ErrorDialog(
        val message: String
    ) : NavigationEvent()

    /**
     * The intent defaults to null, so Back can be raised with or without an Intent.
     */
    data class Back(
        val intent: Intent? = null
    ) : NavigationEvent()

    /**
     * Carries no data, so this one instance serves every request of this kind.
     */
    object InstallmentPaymentDialog : NavigationEvent()

    object Cart : NavigationEvent()

    data class SubscriptionDialog(
        val options: List<RechargeSubscriptionOption>
    ) : NavigationEvent()

    data class ShopSimilar(
        val photoSearchData: PhotoSearchData
    ) : NavigationEvent()

    data class SubscribeToBackInStockConfirmationDialog(
        val messageResId: Int
    ) : NavigationEvent()

    data class SubscribeToBackInStockLoginRequiredDialog(
        val imageWithMessageDialogData: ImageWithMessageDialogData
    ) : NavigationEvent()
}
