/*
 * Extends ProductOptionValue with a privately stored designated flag, readable only through
 * isDesignated, and a nullable productHandle.
 */
package co.belvirex.app.productdetails.models.productoptions

import co.belvirex.app.models.productoption.ProductOptionValue

/**
 * A size range: the designated one is the product shown; the others open their product's handle.
 */
class SisterProductOptionValue(
    override val name: String,
    private val designated: Boolean,
    val productHandle: String?
) : ProductOptionValue(name) {
    val isDesignated: Boolean get() = designated
}
