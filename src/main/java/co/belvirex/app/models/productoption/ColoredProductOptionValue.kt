package co.belvirex.app.models.productoption

import com.shopify.buy3.Storefront

/**
 * A colour, the product of that colour and its picture.
 */
class ColoredProductOptionValue(
    override val name: String,
    val product: Storefront.Product,
    val imageUrl: String?
) : ProductOptionValue(name)
