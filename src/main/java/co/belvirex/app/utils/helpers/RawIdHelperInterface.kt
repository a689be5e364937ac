/*
 * Declares the id conversions that callers use. The rawId overloads reduce an object's id to its
 * number, toProductId and toVariantId build Storefront ids, and toRawCollectionId returns null for
 * ids of other types.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.checkout.Checkout
import com.shopify.buy3.Storefront

/**
 * Converts between Storefront ids (base64 of "gid://shopify/<Type>/<number>") and the raw
 * numbers that the other services and the settings use.
 */
interface RawIdHelperInterface {
    fun rawId(product: Storefront.Product): String
    fun rawId(variant: Storefront.ProductVariant): String
    fun rawId(collection: Storefront.Collection): String
    fun rawId(customer: Storefront.Customer): String
    fun rawId(checkout: Checkout): String
    fun toProductId(rawId: String): String
    fun toVariantId(rawId: String): String
    fun toRawCollectionId(id: String): String?
}
