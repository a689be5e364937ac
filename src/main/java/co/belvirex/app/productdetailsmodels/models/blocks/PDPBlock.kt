/*
 * Lists the product page block types as one sealed hierarchy, so a when over PDPBlock can cover
 * every type. Blocks with no settings are single objects. The rest are data classes filled by
 * PDPRawBlockMapper, where a missing or unusable key gives null for nullable fields, false for
 * flags, an empty list for lists, and an empty string for Link.source and for CountdownTimer's
 * namespace and key.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * A block of the product page as the settings configure it (see PDPRawBlockMapper for the keys).
 */
sealed class PDPBlock {

    object Gallery : PDPBlock()

    object ProductInfo : PDPBlock()

    /**
     * Null when ctaTitle is absent or not a primitive.
     */
    data class PaymentButtons(val ctaTitle: String?) : PDPBlock()

    /**
     * The flag is false unless the settings hold true.
     */
    data class InstallmentProvider(
        val vendor: InstallmentProviderVendor?,
        val showInstallmentPayWhenDefaultCurrencySelected: Boolean
    ) : PDPBlock()

    /**
     * displayMethod is null for any text other than modal or accordion.
     */
    data class ProductDescription(
        val title: String?,
        val displayMethod: DisplayMethod?,
        val displayOnOpen: Boolean
    ) : PDPBlock()

    object Share : PDPBlock()

    /**
     * A null ratioMultiplier means the key was absent, and tags keeps only the primitive entries
     * of its array.
     */
    data class ImageBanner(
        val source: String?,
        val destination: ImageBannerDestination?,
        val destinationSource: String?,
        val ratioMultiplier: Float?,
        val tags: List<String>
    ) : PDPBlock()

    data class VariantSelectionDropdown(val optionsToDisplayImagesInDropdown: List<String>) : PDPBlock()

    object VariantSelectionInline : PDPBlock()

    /**
     * source is never null, though it may be empty.
     */
    data class Link(
        val title: String?,
        val displayMethod: DisplayMethod?,
        val sourceType: LinkSourceType?,
        val source: String,
        val ratioMultiplier: Float?,
        val tags: List<String>
    ) : PDPBlock()

    object RecentlyViewed : PDPBlock()

    /**
     * relationship is null for any relation name not in NostoRelationship.
     */
    data class RelatedProducts(val title: String?, val relationship: NostoRelationship?) : PDPBlock()

    data class ProductTags(
        val productTags: List<String>,
        val customTags: List<CustomTag>
    ) : PDPBlock() {
        /** A chip shown as displayName when the product has any of tags. */
        data class CustomTag(
            val displayName: String,
            val tags: List<String>,
            val textColor: String?,
            val backgroundColor: String?
        )
    }

    /**
     * multiplier here comes from the "multiplier" key, not from "ratioMultiplier" as in the image
     * banner.
     */
    data class VideoBanner(
        val source: String?,
        val thumbnailSource: String?,
        val multiplier: Float?,
        val tags: List<String>
    ) : PDPBlock()

    object Reviews : PDPBlock()

    object Subscription : PDPBlock()

    data class ShoppableInstagram(val title: String?) : PDPBlock()

    object ProductVideo : PDPBlock()

    object SisterProducts : PDPBlock()

    /** Counts down to the date in the product's metafield namespace.key. */
    data class CountdownTimer(
        val headline: String?,
        val backgroundColor: String?,
        val namespace: String,
        val key: String
    ) : PDPBlock()

    /** A block type this app does not know. */
    data class Unknown(val type: String?) : PDPBlock()
}
