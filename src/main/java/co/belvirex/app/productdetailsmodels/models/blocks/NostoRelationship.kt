/*
 * Maps a related products block's relationship text to one of three relation names, ignoring case.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * Nosto's relation types between products, as its recommendations ask for them.
 */
enum class NostoRelationship(val value: String) {
    BOUGHT_TOGETHER("BOUGHT_TOGETHER"),
    VIEWED_TOGETHER("VIEWED_TOGETHER"),
    CO_BUY("CO_BUY");

    companion object {
        /**
         * The stored values are upper case, yet "co_buy" still gives CO_BUY; unmatched text gives
         * null.
         */
        fun from(value: String?): NostoRelationship? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
