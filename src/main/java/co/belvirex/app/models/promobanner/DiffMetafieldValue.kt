/*
 * Reads one callout-message entry and turns it into a DiffPromoBanner for the shopper's currency,
 * dropping entries that have nothing to show.
 */
package co.belvirex.app.models.promobanner

import com.google.gson.annotations.SerializedName

/**
 * One entry of the promo engine's "promo.callout_messages" metafield: the label's text (a text of
 * its own for prices in US dollars), its colour and the product tags it is shown for.
 */
data class DiffMetafieldValue(
    @SerializedName("text") val text: String? = null,
    @SerializedName("textUSD") val textUSD: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("includes") val includes: List<String>? = null,
    @SerializedName("excludes") val excludes: List<String>? = null
) {
    /** The banner for the currency, or null when the entry has no text for it. */
    fun toDiffPromoBanner(isUSD: Boolean): DiffPromoBanner? {
        // For USD the dollar text wins and text is the fallback, and a blank result counts as
        // missing. E.g. textUSD null and text "Sale" give "Sale"; text " " gives null.
        val bannerText = (if (isUSD) textUSD ?: text else text)?.takeIf { it.isNotBlank() } ?: return null
        // Missing tag lists become empty lists, so the banner always has both lists.
        return DiffPromoBanner(bannerText, color, includes.orEmpty(), excludes.orEmpty())
    }
}
