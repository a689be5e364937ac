package co.belvirex.app.productdetails.utils.pokos

/**
 * A tag chip of the product tags block: its text and, for a custom tag, its colours (hex).
 */
data class DisplayTag(
    val name: String,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
