/*
 * Shows a product's price in a TextView, either as a single price or as a red sale price followed
 * by a gray, struck-through original. setProductPrice tests the cases in a fixed order with the
 * private predicates at the end: promo-banner price, variant sale, plain variant price, product
 * sale, then plain product price. A non-null price selects the comparison layout through
 * setComparePrice. A null price means comparedAtPrice holds the only value to show.
 */
package co.belvirex.app.utils.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.belvirex.app.R
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.helpers.PromoBannerPriceHelper
import co.belvirex.app.utils.helpers.safeLet
import com.shopify.buy3.Storefront
import java.math.BigDecimal

fun TextView.setProductPrice(
    product: Storefront.Product,
    variantPrice: BigDecimal? = null,
    variantComparedAtPrice: BigDecimal? = null,
    promoBannerConfig: PromoBannerConfig? = null
) {
    var comparedAtPrice: BigDecimal?
    var price: BigDecimal?

    val promoBannerPrice = PromoBannerPriceHelper.getPromoBannerPrice(variantPrice ?: product.getPrice(), promoBannerConfig)

    // The promo case wins only if the promo price is below the compare-at price, taken from the
    // variant or else from the product; e.g. compare-at 50 and promo 40 shows 40 against 50.
    if (shouldUsePromoBannerDiscount(promoBannerPrice, variantComparedAtPrice, product.getCompareAtPrice())) {
        comparedAtPrice = variantComparedAtPrice ?: product.getCompareAtPrice()
        price = promoBannerPrice
    } else if (shouldUseVariantDiscount(variantPrice, variantComparedAtPrice)) {
        price = variantPrice
        comparedAtPrice = variantComparedAtPrice.orZero()
    } else if (shouldUseVariantPrice(variantPrice)) {
        // A variant without a discount puts its own price into comparedAtPrice and leaves price
        // null, so the plain branch below renders it.
        comparedAtPrice = variantPrice
        price = null
    } else if (shouldUseProductDiscount(product)) {
        price = product.getPrice()
        comparedAtPrice = product.getCompareAtPrice()
    } else {
        price = null
        comparedAtPrice = product.getPrice()
    }

    if (price != null) {
        setTextColor(ContextCompat.getColor(context, R.color.price_red))
        // Red marks a discounted price; the formatted sale price and original are passed together
        // to setComparePrice.
        safeLet(price.asCurrency(), comparedAtPrice?.asCurrency()) { finalPrice, initialPrice ->
            setComparePrice(finalPrice, initialPrice)
        }
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.item_title))
        // With no price at all, the text is cleared to an empty string.
        text = comparedAtPrice?.asCurrency() ?: ""
    }
}

fun TextView.setComparePrice(
    discountedPrice: String,
    initialPrice: String,
    @ColorRes salePriceColorRes: Int? = null
) {
    // This color covers the whole text, and the gray span below repaints only the original price.
    setTextResourceColor(salePriceColorRes ?: R.color.price_red)

    // The initial price follows the discounted one and is struck through in gray
    val newPrice = "$discountedPrice $initialPrice"
    // The spans start one character past the space; e.g. "$40.00" is 6 characters, so in "$40.00
    // $50.00" they cover indices 7 to 13.
    val endCounter = discountedPrice.length.orZero() + 1
    val spannableString = SpannableStringBuilder(newPrice)
    val strikethroughSpan = StrikethroughSpan()
    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_gray))
    spannableString.setSpan(strikethroughSpan, endCounter, newPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(foregroundColorSpan, endCounter, newPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    text = spannableString
}

private fun shouldUsePromoBannerDiscount(promoBannerPrice: BigDecimal?, variantComparedAtPrice: BigDecimal?, productComparedAtPrice: BigDecimal?): Boolean {
    // A missing compare-at price counts as zero, so it can never exceed a positive promo price.
    return promoBannerPrice != null && (variantComparedAtPrice ?: productComparedAtPrice).orZero().isGreaterThan(promoBannerPrice)
}

private fun shouldUseVariantDiscount(variantPrice: BigDecimal?, variantComparedAtPrice: BigDecimal?): Boolean {
    return variantPrice != null && variantComparedAtPrice != null && variantComparedAtPrice.isGreaterThan(variantPrice)
}

private fun shouldUseProductDiscount(product: Storefront.Product): Boolean {
    // A product sale needs a non-zero compare-at price that is greater than the product's price.
    return !product.getCompareAtPrice().isZero() && product.getCompareAtPrice().isGreaterThan(product.getPrice())
}

private fun shouldUseVariantPrice(variantPrice: BigDecimal?): Boolean {
    return variantPrice != null
}
