package co.belvirex.app.models.promobanner

/**
 * A promotion's label for the products tagged with one of [includes] and none of [excludes].
 */
data class DiffPromoBanner(
    val text: String,
    val color: String?,
    val includes: List<String>,
    val excludes: List<String>
)
