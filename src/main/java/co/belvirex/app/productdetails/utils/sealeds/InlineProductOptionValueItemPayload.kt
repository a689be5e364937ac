package co.belvirex.app.productdetails.utils.sealeds

/**
 * Partial updates of an inline option value's row.
 */
sealed class InlineProductOptionValueItemPayload {
    /** Only the value's selection or availability changed. */
    object SelectionUpdated : InlineProductOptionValueItemPayload()
}
