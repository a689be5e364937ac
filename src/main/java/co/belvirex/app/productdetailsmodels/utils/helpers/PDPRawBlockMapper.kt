/*
 * Turns the settings' raw JSON blocks into PDPBlocks. The list overload maps each object through
 * the single one, which switches on the "type" text and reads that type's keys with the private
 * readers at the bottom. Those readers treat a missing key, a JSON null and an element of the
 * wrong kind alike, falling back to null, false or an empty list. A block with odd keys still
 * becomes a block rather than being dropped.
 */
package co.belvirex.app.productdetailsmodels.utils.helpers

import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.productdetailsmodels.models.blocks.InstallmentProviderVendor
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Reads the settings' product page blocks (each a JSON object with a "type" and that type's keys)
 * into PDPBlocks, in the settings' order.
 */
object PDPRawBlockMapper {

    /**
     * The output matches the input in order and length, unknown blocks included, e.g. three
     * objects give three blocks.
     */
    fun map(rawBlocks: List<JsonObject>): List<PDPBlock> = rawBlocks.map(::map)

    /**
     * The type match is exact and case-sensitive, unlike the enums' from(). So "Gallery" becomes
     * Unknown("Gallery"), and a missing type gives Unknown(null).
     */
    fun map(raw: JsonObject): PDPBlock = when (val type = raw.string("type")) {
        "gallery" -> PDPBlock.Gallery
        "product_info" -> PDPBlock.ProductInfo
        "payment_buttons" -> PDPBlock.PaymentButtons(raw.string("ctaTitle"))
        "installment_provider" -> PDPBlock.InstallmentProvider(
            vendor = InstallmentProviderVendor.from(raw.string("vendor")),
            showInstallmentPayWhenDefaultCurrencySelected = raw.boolean("showInstallmentPayWhenDefaultCurrencySelected")
        )
        "product_description" -> PDPBlock.ProductDescription(
            title = raw.string("title"),
            displayMethod = DisplayMethod.from(raw.string("displayMethod")),
            displayOnOpen = raw.boolean("displayOnOpen")
        )
        "share" -> PDPBlock.Share
        "image_banner" -> PDPBlock.ImageBanner(
            source = raw.string("source"),
            destination = ImageBannerDestination.from(raw.string("destination")),
            destinationSource = raw.string("destinationSource"),
            ratioMultiplier = raw.float("ratioMultiplier"),
            tags = raw.strings("tags")
        )
        "variant_selection_dropdown" -> PDPBlock.VariantSelectionDropdown(raw.strings("optionsToDisplayImagesInDropdown"))
        "variant_selection_inline" -> PDPBlock.VariantSelectionInline
        "link" -> PDPBlock.Link(
            title = raw.string("title"),
            displayMethod = DisplayMethod.from(raw.string("displayMethod")),
            sourceType = LinkSourceType.from(raw.string("sourceType")),
            source = raw.string("source").orEmpty(),
            ratioMultiplier = raw.float("ratioMultiplier"),
            tags = raw.strings("tags")
        )
        "recently_viewed" -> PDPBlock.RecentlyViewed
        "related_products" -> PDPBlock.RelatedProducts(
            title = raw.string("title"),
            relationship = NostoRelationship.from(raw.string("relationship"))
        )
        "product_tags" -> PDPBlock.ProductTags(
            productTags = raw.strings("productTags"),
            customTags = raw.objects("customTags").map {
                // Non-object entries of customTags were already dropped by objects(), and a tag
                // without displayName is kept with an empty name.
                PDPBlock.ProductTags.CustomTag(
                    displayName = it.string("displayName").orEmpty(),
                    tags = it.strings("tags"),
                    textColor = it.string("textColor"),
                    backgroundColor = it.string("backgroundColor")
                )
            }
        )
        "video_banner" -> PDPBlock.VideoBanner(
            source = raw.string("source"),
            thumbnailSource = raw.string("thumbnailSource"),
            multiplier = raw.float("multiplier"),
            tags = raw.strings("tags")
        )
        "reviews" -> PDPBlock.Reviews
        "subscription" -> PDPBlock.Subscription
        "shoppable_instagram" -> PDPBlock.ShoppableInstagram(raw.string("title"))
        "product_video" -> PDPBlock.ProductVideo
        "sister_products" -> PDPBlock.SisterProducts
        "countdown_timer" -> PDPBlock.CountdownTimer(
            headline = raw.string("headline"),
            backgroundColor = raw.string("backgroundColor"),
            namespace = raw.string("namespace").orEmpty(),
            key = raw.string("key").orEmpty()
        )
        else -> PDPBlock.Unknown(type)
    }

    /**
     * A JSON null counts as absent, so every reader below sees one case for both.
     */
    private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    /**
     * Arrays and objects give null, while a number or boolean primitive comes back as its text,
     * e.g. 2 gives "2".
     */
    private fun JsonObject.string(key: String): String? = value(key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * A boolean primitive is taken as is. A string is parsed ignoring case, so "TRUE" gives true
     * and "yes" gives false, and an absent or non-primitive value gives false.
     */
    private fun JsonObject.boolean(key: String): Boolean = value(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    /**
     * A number primitive converts directly and a string such as "1.5" is parsed, both giving 1.5f.
     * An absent, null or non-primitive value gives null.
     */
    private fun JsonObject.float(key: String): Float? = value(key)?.takeIf { it.isJsonPrimitive }?.asFloat

    /**
     * Non-primitive entries are skipped instead of failing the list, e.g. ["a", {}, 2] gives ["a",
     * "2"]. A non-array value gives an empty list.
     */
    private fun JsonObject.strings(key: String): List<String> =
        value(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }.orEmpty()

    /**
     * Keeps only object entries, in order, and a missing or non-array value gives an empty list.
     */
    private fun JsonObject.objects(key: String): List<JsonObject> =
        value(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject }.orEmpty()
}
