/*
 * Three plain constants with no data attached; other code branches on them.
 */
package co.belvirex.app.productdetails.utils.enums

/**
 * Where an option's values lead: the product's own variants, other products of other colours,
 * or sister products (other size ranges).
 */
enum class ProductOptionType {
    PRODUCT,
    COLORED_PRODUCT,
    SISTER_PRODUCT
}
