package co.belvirex.app.models.productoption

/**
 * The colour option built from the product's other-colour products: each value is a product.
 */
class ColoredProductOption(
    override val name: String,
    override val values: List<ColoredProductOptionValue>
) : ProductOption(name, values)
