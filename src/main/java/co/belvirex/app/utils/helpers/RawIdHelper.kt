package co.belvirex.app.utils.helpers

import co.belvirex.app.models.checkout.Checkout
import com.shopify.buy3.Storefront
import java.util.Base64

object RawIdHelper : RawIdHelperInterface {

    override fun rawId(product: Storefront.Product) = rawId(product.id.toString())

    override fun rawId(variant: Storefront.ProductVariant) = rawId(variant.id.toString())

    override fun rawId(collection: Storefront.Collection) = rawId(collection.id.toString())

    override fun rawId(customer: Storefront.Customer) = rawId(customer.id.toString())

    /**
     * The checkout id goes through the same decode-and-split path as the Storefront objects.
     */
    override fun rawId(checkout: Checkout) = rawId(checkout.id)

    override fun toProductId(rawId: String) = toStorefrontId("Product", rawId)

    override fun toVariantId(rawId: String) = toStorefrontId("ProductVariant", rawId)

    /**
     * Null when the id names no collection; a raw number is returned as it is.
     */
    override fun toRawCollectionId(id: String): String? {
        val gid = decode(id)
        return when {
            gid.startsWith("gid://shopify/Collection/") -> rawId(id)
            gid.startsWith("gid://") -> null
            else -> id.takeIf { it.isNotBlank() }
        }
    }

    /**
     * The number at the end of a Storefront id, base64 or plain, without its query
     * ("gid://shopify/Checkout/abc?key=1" gives "abc"); text that is no Storefront id is kept.
     */
    private fun rawId(id: String): String = decode(id).substringAfterLast('/').substringBefore('?')

    /**
     * A raw number becomes the base64 Storefront id of that type; an id already in Storefront
     * form is kept.
     */
    private fun toStorefrontId(type: String, rawId: String): String =
        if (decode(rawId).startsWith("gid://")) rawId
        else Base64.getEncoder().encodeToString("gid://shopify/$type/$rawId".toByteArray())

    private fun decode(id: String): String {
        if (id.startsWith("gid://")) return id
        return try {
            // A plain number fed to the MIME decoder either throws, which is caught below, or
            // yields bytes without the gid prefix. In both cases the input comes back unchanged.
            String(Base64.getMimeDecoder().decode(id)).takeIf { it.startsWith("gid://") } ?: id
        } catch (e: IllegalArgumentException) {
            id
        }
    }
}
