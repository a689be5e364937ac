package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.shopify.buy3.Storefront

/**
 * The image's URL at about size pixels wide: Shopify's CDN serves "name_<size>x.ext" for
 * "name.ext". Null when the image has no URL.
 */
fun Storefront.Image.urlWithSize(size: Int): String? {
    val url = transformedSrc ?: originalSrc ?: return null
    val path = url.substringBefore('?')
    val query = url.substring(path.length)
    val dot = path.lastIndexOf('.')
    return if (dot <= path.lastIndexOf('/')) url else path.substring(0, dot) + "_${size}x" + path.substring(dot) + query
}

/**
 * The image's URL when it shows the plus-size model (its alt text says "plus"), at size pixels
 * when a size is given; null for the other images.
 */
fun Storefront.Image.getPlusSizeImageUrl(size: Int? = null): String? =
    if (altText?.contains("plus", ignoreCase = true) == true) {
        if (size != null) urlWithSize(size) else transformedSrc ?: originalSrc
    } else {
        null
    }

/**
 * The image's URL for the product page's gallery: from a plus-size collection of the store that
 * has plus-size pictures, only those (null for the others).
 */
fun Storefront.Image.getImageUrl(isFromPlusSizeCollection: Boolean): String? =
    if (isFromPlusSizeCollection && ShopifyStoreRepository.isFashionNovaProd()) {
        getPlusSizeImageUrl()
    } else {
        transformedSrc ?: originalSrc
    }
