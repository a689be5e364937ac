/*
 * Reads Storefront collections and shops for display, paging and analytics. Titles lose bracketed
 * markers, and product lists are unwrapped from their edges. The last edge's cursor is taken for
 * the next page request.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.utils.helpers.RawIdHelper
import com.shopify.buy3.Storefront

/**
 * The title without merchant markers in square brackets ("Dresses [hidden]" gives "Dresses").
 */
@get:JvmName("filteredTitleProperty")
val Storefront.Collection.filteredTitle: String?
    get() = title?.replace(BRACKETED, "")?.trim()

/**
 * The property getter is renamed on the JVM so that this function can keep the name
 * getFilteredTitle.
 */
fun Storefront.Collection.getFilteredTitle(): String? = filteredTitle

/**
 * Each "[" with its text up to the next "]" is removed. Only the ends are trimmed, so "New [x] In"
 * gives "New  In" with two spaces.
 */
private val BRACKETED = Regex("\\[[^\\]]*]")

/**
 * A plus-size collection says so in its handle or title.
 */
fun Storefront.Collection.isPlusSize(): Boolean =
    handle?.contains("plus", ignoreCase = true) == true || title?.contains("plus", ignoreCase = true) == true

/**
 * The collection's products that were asked for, in order; empty when none were.
 */
val Storefront.Collection.productsItems: List<Storefront.Product>
    get() = products?.edges?.mapNotNull { it.node }.orEmpty()

/**
 * This renames the function, because the property's getter already takes getProductsItems for this
 * receiver.
 */
@JvmName("productsItemsOf")
fun Storefront.Collection.getProductsItems(): List<Storefront.Product> = productsItems

/**
 * The cursor of the last product asked for, to ask for the next page; null when there is no
 * product.
 */
val Storefront.Collection.lastCursor: String?
    get() = products.lastCursor()

/**
 * Same unwrapping as for collections, applied to a shop's products connection.
 */
val Storefront.Shop.productsItems: List<Storefront.Product>
    get() = products?.edges?.mapNotNull { it.node }.orEmpty()

val Storefront.Shop.lastCursor: String?
    get() = products.lastCursor()

/**
 * A null connection or one with no edges gives null.
 */
private fun Storefront.ProductConnection?.lastCursor(): String? =
    this?.edges?.lastOrNull()?.cursor

/**
 * The collection as analytics events carry it: its numeric id and its title without markers.
 */
fun Storefront.Collection.toCollectionAnalyticsModel(): CollectionAnalyticsModel =
    CollectionAnalyticsModel(rawId = RawIdHelper.rawId(this), title = filteredTitle)
