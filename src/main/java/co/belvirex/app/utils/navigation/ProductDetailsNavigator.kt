/*
 * Builds and starts the intents for product-related screens: product details, description,
 * reviews, video, images and login. Each launcher gets its target from
 * AddressableActivities.getIntentFor with the caller's package name, adds extras under fixed
 * string keys, and starts it. The three product-details launchers all go through
 * getProductDetailsActivityIntent, which chooses between the block-based and the legacy details
 * activity. The only state kept is the flag behind that choice.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.orFalse

import com.shopify.buy3.Storefront

object ProductDetailsNavigator {

    /**
     * Evaluated once, when the object is first initialised, so later changes to the theme options
     * do not switch which details activity is opened.
     */
    private val isPDPBlocksEnabled =
        BelvirexConfiguration.themeOptions?.isPDPBlocksEnabled.orFalse()

    /**
     * Launch the Product Details screen; only the extras that are given are put on the intent.
     */
    fun openProductDetails(
        context: Activity,
        product: Storefront.Product? = null,
        variantId: String? = null,
        collectionHandle: String? = null,
        productHandle: String? = null,
        productId: String? = null,
    ) {
        // If the package name is null, nothing is launched. collectionHandle is passed sixth by
        // position, so it fills the collectionId parameter and ends up under the "collection_id"
        // extra.
        context.packageName?.let {
            context.startActivity(
                getProductDetailsActivityIntent(
                    it,
                    product,
                    variantId,
                    productHandle,
                    productId,
                    collectionHandle
                )
            )
        }
    }

    fun openProductDetails(
        fragment: Fragment,
        product: Storefront.Product,
        variantId: String? = null,
        collectionId: String? = null,
    ) {
        // A fragment that is not attached has a null context, so the call silently does nothing.
        fragment.context?.packageName?.let {
            fragment.startActivity(
                getProductDetailsActivityIntent(
                    it,
                    product,
                    variantId,
                    collectionId = collectionId,
                )
            )
        }
    }

    fun openProductDetailsForResult(
        activity: Activity?,
        requestCode: Int,
        product: Storefront.Product,
        variantId: String? = null,
        collectionId: String? = null,
        requestCodeKey: Int? = null,
        isFromPlusSizeCollection: Boolean? = null
    ) {
        // A null activity makes this a no-op, and no result will ever arrive for requestCode.
        activity?.packageName?.let {
            activity.startActivityForResult(
                getProductDetailsActivityIntent(
                    it,
                    product,
                    variantId,
                    collectionId = collectionId,
                    isFromPlusSizeCollection = isFromPlusSizeCollection,
                    requestCodeKey = requestCodeKey
                ), requestCode
            )
        }
    }

    fun getProductDetailsActivityIntent(
        packageName: String,
        product: Storefront.Product? = null,
        variantId: String? = null,
        productHandle: String? = null,
        productId: String? = null,
        collectionId: String? = null,
        isFromPlusSizeCollection: Boolean? = null,
        requestCodeKey: Int? = null
    ): Intent {
        // The class is chosen from the cached flag: true opens PRODUCT_DETAILS_ACTIVITY, while
        // false, including when theme options were absent at first use, opens
        // LEGACY_PRODUCT_DETAILS_ACTIVITY.
        return (if (isPDPBlocksEnabled) {
            AddressableActivities.PRODUCT_DETAILS_ACTIVITY.getIntentFor(
                packageName
            )
        } else {
            AddressableActivities.LEGACY_PRODUCT_DETAILS_ACTIVITY.getIntentFor(
                packageName
            )
        })
            .apply {
                // Only null arguments are skipped, so the receiving screen must treat a missing
                // key as not given. These key strings must match the ones the details activities
                // read.
                product?.let { putExtra("product", it) }
                variantId?.let { putExtra("variant_id", it) }
                productHandle?.let { putExtra("product_handle", it) }
                productId?.let { putExtra("product_id", it) }
                collectionId?.let { putExtra("collection_id", it) }
                // A Boolean false is still put on the intent; only null leaves the key out.
                isFromPlusSizeCollection?.let { putExtra("isFromPlusSizeCollection", it) }
                requestCodeKey?.let { putExtra("request_code", it) }
            }
    }

    /**Launch the Product Description Views
     * @param description the product description
     */
    fun openProductDescription(context: Context, title: String, description: String) {
        AddressableActivities.PRODUCT_DESCRIPTION_ACTIVITY.getIntentFor(context.packageName).apply {
            // Both extras are always put, with no check for an empty description or title.
            putExtra("productDescription", description)
            putExtra("title", title)
        }.also { context.startActivity(it) }
    }

    /**
     *
     * Launch the Reviews Activity
     * @param productWithReviews the encapsulated product data object
     *
     */
    fun openReviews(context: Context, productWithReviews: ProductWithReview, reviewsItemLayout: Int) {
        AddressableActivities.REVIEWS_ACTIVITY.getIntentFor(context.packageName).apply {
            putExtra("product_with_reviews", productWithReviews)
            putExtra("reviewsItemLayout", reviewsItemLayout)
        }.also { context.startActivity(it) }
    }

    /**
     * Launch Write Reviews Activity
     */
    fun openWriteReview(context: Context, rating: Float, product: Storefront.Product) {
        AddressableActivities.WRITE_REVIEW_ACTIVITY.getIntentFor(context.packageName).apply {
            // The rating float is stored under the "product_review" key, not under a key named for
            // rating.
            putExtra("product_review", rating)
            putExtra("product", product)
        }.also { context.startActivity(it) }
    }

    /**
     * Launch Video Player Activity
     * @param videoUrl for the video file only
     */
    fun openVideoPlayerActivity(context: Context, videoUrl: String) {
        AddressableActivities.VIDEO_PLAYER_ACTIVITY.getIntentFor(context.packageName)
            .apply { putExtra("videoUrl", videoUrl) }
            .also { context.startActivity(it) }
    }

    /**
     * Launch Youtube Player Activity
     * @param videoId is the Id of the youtube video from the youtube url
     *
     */
    fun openYoutubePlayerActivity(context: Context, videoId: String) {
        AddressableActivities.YOUTUBE_PLAYER_ACTIVITY.getIntentFor(context.packageName)
            .apply { putExtra("youtubeVideoId", videoId) }
            .also { context.startActivity(it) }
    }

    /**
     * Launch the Full Image View
     * @param url for the image
     */
    fun openImageActivity(context: Context, url: String?) {
        // A null url is still put on the intent, so the image screen receives the key with a null
        // value.
        AddressableActivities.FULL_IMAGE_ACTIVITY.getIntentFor(context.packageName)
            .apply { putExtra("url", url) }
            .also { context.startActivity(it) }
    }

    /**
     * Launch the Full Image View with Shared Transition
     * @param url for the image
     */
    fun openImageSharedActivity(activity: Activity, context: Context, url: String?, imageView: ImageView) {
        // The shared-element animation uses the image view's own transitionName, so the target
        // screen must use the same name for the transition to match.
        val options: Bundle? = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            imageView,
            imageView.transitionName
        ).toBundle()

        // The animation options come from activity, but the start goes through context, so both
        // should refer to the same screen.
        AddressableActivities.FULL_IMAGE_SHARED_ACTIVITY.getIntentFor(context.packageName)
            .apply { putExtra("url", url) }
            .also { context.startActivity(it, options) }
    }

    /**
     * Launch the Login Activity
     */
    fun openLoginActivity(context: Context) {
        context.startActivity(AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(context.packageName))
    }

    /**
     * Launch the Login Activity for Result
     */
    fun openLoginForResult(activity: Activity, requestCodeKey: Int) {
        // The result comes back to this activity's onActivityResult with requestCodeKey as the
        // request code.
        activity.startActivityForResult(AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(activity.packageName), requestCodeKey)
    }
}
