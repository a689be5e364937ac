package co.belvirex.app.collectionlist

import co.belvirex.app.models.settings.NavigationItem
import com.shopify.buy3.Storefront

/**
 * One row of the collection list: a collection and the navigation item it was fetched for.
 */
data class CollectionItem(
    val collection: Storefront.Collection? = null,
    val navigationItem: NavigationItem? = null
) {
    /** The navigation item's title, else the collection's. */
    val title: String?
        get() = navigationItem?.title ?: collection?.title
}
