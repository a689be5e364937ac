/*
 * Turns a product's metafields into a list of size-range sister products, checks whether that list
 * is usable, and turns it into an inline option selector. Parsing first reads the product's own
 * size from the size_designation metafield, then collects linked products from the keyed
 * metafields. The designated entry always comes last. The view item marks the designated entry as
 * selected.
 */
package co.belvirex.app.productdetails.utils.helpers

import co.belvirex.app.R
import co.belvirex.app.productdetails.models.SisterProduct
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.enums.SisterProductType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.shopify.getMetafieldsObjects
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

import com.shopify.buy3.Storefront

object SisterProductsParseHelper {

    fun parseFromProductMetafields(product: Storefront.Product): List<SisterProduct> {
        val metafields = product.getMetafieldsObjects()
        val sisterProducts = mutableListOf<SisterProduct>()

        // Handle the designated size product
        val designatedSizeMetafield =
            metafields.find { it.key == "size_designation" }

        if (designatedSizeMetafield != null) {
            // The designation value is matched against localized display names, not metafield
            // keys, so its text must equal the current string resource.
            val type = SisterProductType.fromName(designatedSizeMetafield.value)
            val designatedProduct = type?.let { SisterProduct(type, true, null) }

            if (designatedProduct != null) {
                // Process other sister products
                metafields.forEach { metafield ->
                    val type = SisterProductType.fromMetafieldKey(metafield.key)
                    val value = metafield.value

                    // Metafields whose key is not a sister key, or whose link is blank, are
                    // skipped.
                    if (type != null && !value.isNullOrBlank()) {
                        sisterProducts.add(SisterProduct(type, false, value))
                    }
                }

                // Filter out designated product if it exists in other sister products and add it back at the end
                return sisterProducts.filter { it.name != designatedProduct.name } + listOf(designatedProduct)
            }
        }
        // Reached when no size_designation metafield exists or its value matches no type name.
        return emptyList()
    }

    fun areSisterProductsValid(sisterProducts: List<SisterProduct>): Boolean {
        val designatedProduct = sisterProducts.firstOrNull { it.isDesignated }
        val otherSisterProducts = sisterProducts.filter { !it.isDesignated }

        // A designated entry is required, and a designated MISSES entry also needs at least one
        // other entry. For example, a list holding only a designated PETITE passes, while one
        // holding only a designated MISSES fails.
        return designatedProduct != null && (designatedProduct.type != SisterProductType.MISSES || otherSisterProducts.isNotEmpty())
    }

    fun buildInlineProductOptionItem(sisterProducts: List<SisterProduct>): ProductOptionInlineViewItem {
        // Uses the merchant accent colour when it is set and converts, otherwise black.
        val theme = BelvirexConfiguration.merchantThemeAccent?.getAsColor() ?: ResourceRepository.getColorInt(R.color.black)
        val sisterProductVVMs = sisterProducts.map {
            // Every value is shown as purchasable, and only designated entries start selected.
            ProductOptionValueInlineViewItem(
                name = it.name,
                isSelected = it.isDesignated,
                isAvailableForPurchase = true,
                colorInt = theme
            )
        }
        return ProductOptionInlineViewItem(
            name = ResourceRepository.getString(R.string.select_size_range),
            productOptionType = ProductOptionType.SISTER_PRODUCT,
            values = sisterProductVVMs
        )
    }
}
