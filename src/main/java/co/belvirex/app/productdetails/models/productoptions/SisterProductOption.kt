package co.belvirex.app.productdetails.models.productoptions

import co.belvirex.app.models.productoption.ProductOption

/**
 * The size ranges (sister products) of a product, shown as one more option.
 */
class SisterProductOption(
    override val name: String,
    override val values: List<SisterProductOptionValue>
) : ProductOption(name, values)
