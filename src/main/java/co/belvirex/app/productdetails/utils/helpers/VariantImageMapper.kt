/*
 * Maps product images to variants and variants to image positions, building each map lazily on
 * first use. Both sides resolve URLs with the same isFromPlusSizeCollection flag, so variant
 * images and gallery images compare as plain strings.
 */
package co.belvirex.app.productdetails.utils.helpers

import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getImagesObjects
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects

import com.shopify.buy3.Storefront

/**
 * Encapsulates the caching of a product to the first [Storefront.ProductVariant] matching each image URL.
 */
class VariantImageMapper(
    private val product: Storefront.Product,
    private val isFromPlusSizeCollection: Boolean,
) {
    /**
     * Variants without an image are skipped, and when several share an image, distinctBy keeps the
     * first in variant order. A missing variant list gives an empty map.
     */
    private val imageUrlToVariant: Map<String, Storefront.ProductVariant> by lazy {
        product.getVariantsObjects()?.mapNotNull { variant ->
            variant.getVariantImage()?.let { variantImage -> variantImage to variant }
        }
            ?.distinctBy { it.first }
            ?.toMap()
            ?: mapOf()
    }

    // Each variant maps to the index of the first product image showing its image
    private val variantToImageIndex: Map<Storefront.ProductVariant, Int> by lazy {
        // For example, with images a, b and c and a variant whose image is b, the index is 1. A
        // variant whose image is not in the gallery is left out, so the lookup returns null.
        val images = product.getImagesObjects()
        product.getVariantsObjects()?.mapNotNull { variant ->
            images.indexOfFirst { image -> image.getImageUrl(isFromPlusSizeCollection) == variant.getVariantImage() }
                .takeIf { it != -1 }
                ?.let { index -> variant to index }
        }
            .orEmpty()
            .toMap()
    }

    fun getVariantForImage(url: String): Storefront.ProductVariant? {
        return imageUrlToVariant[url]
    }

    fun getIndexOfImageForVariant(variant: Storefront.ProductVariant): Int? {
        return variantToImageIndex[variant]
    }

    private fun Storefront.ProductVariant.getVariantImage(): String? = image?.getImageUrl(isFromPlusSizeCollection)
}
