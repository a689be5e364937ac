package co.belvirex.app.utils.extensions.shopify

import com.shopify.buy3.Storefront
import java.math.BigDecimal

/*
 * Function forms of the product properties in Storefront_ProductExtensions, for the callers that
 * ask for them as getX().
 */

fun Storefront.Product.getVariantsObjects(): List<Storefront.ProductVariant>? = variantsObjects

fun Storefront.Product.getAvailableVariants(): List<Storefront.ProductVariant> = availableVariants

fun Storefront.Product.getFirstVariant(): Storefront.ProductVariant? = firstVariant

fun Storefront.Product.getImagesObjects(): List<Storefront.Image> = imagesObjects

fun Storefront.Product.getImage(): String? = image

/** The cheapest variant's price, zero when there is none. */
fun Storefront.Product.getPrice(): BigDecimal = price ?: BigDecimal.ZERO

/** The cheapest variant's compare-at price, zero when there is none. */
fun Storefront.Product.getCompareAtPrice(): BigDecimal = compareAtPrice ?: BigDecimal.ZERO

fun Storefront.Product.getShopUrl(): String = shopUrl

val Storefront.Product.canonicalTag: String?
    get() = getCanonicalTag()

val Storefront.Product.formattedTitle: String
    get() = getFormattedTitle()
