package co.belvirex.app.utils.listeners

import android.view.View
import co.belvirex.app.models.settings.SettingsBlock
import com.shopify.buy3.Storefront

/**
 * Every callback has an empty default body, so implementers override only the clicks they handle.
 */
interface ItemsClickListener {
    /**
     * Callback when the group is clicked. This should be handled by a fragment
     * to navigate to the specific clicked collection.
     */
    fun onCollectionClicked(collection: Storefront.Collection) {}

    /**
     * Callback when a carousel card is clicked. This should be handled by a fragment
     * to navigate to the specific clicked variant.
     */
    fun onProductVariantClicked(product: Storefront.Product, variantId: String? = null) {}

    /**
     * Callback when a product grid item is clicked. This should be handled by a fragment
     * to navigate to the specific clicked item.
     * @param product the product clicked
     * @param collectionId the collection id or group id if the product was clicked from
     * a collection view page or product carousel. If the product was clicked from another view, the
     * collectionId should be set to null.
     * @param isFromPlusSizeCollection whether the product was clicked from a plus size collection
     */
    fun onProductClicked(product: Storefront.Product, collectionId: String? = null, isFromPlusSizeCollection: Boolean = false) {}

    /**
     * Callback when a quick add button is clicked on a product grid item.
     * When the quick add button is clicked, a bottom sheet will be shown to select the correct variant.
     * @param product the product
     * @param collection the Storefront.Collection of the product
     */
    fun onQuickAddClicked(product: Storefront.Product, collection: Storefront.Collection? = null) {}

    /**
     * Callback when a carousel block specific product url is clicked.
     */
    fun onBlockWithProductClicked(block: SettingsBlock) {}

    /**
     * Callback when a web page url is clicked.
     * @param url expecting the original raw url instead of deeplink.
     */
    fun onWebPageClick(url: String) {}

    /**
     * Callback when tapped on search bar.
     */
    fun onSearchClicked(view: View, hint: String?) {}
}
