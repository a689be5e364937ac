/*
 * Names a metafield by namespace and key, and alias joins both directly, so "shop" and "size" give
 * "shopsize".
 */
package co.belvirex.app.utils.pokos

data class Metafield(
    val namespace: String,
    val key: String
) {
    val alias: String = namespace + key
}
