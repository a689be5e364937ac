package co.belvirex.app.utils.pokos

import android.os.Parcelable
import com.shopify.buy3.Storefront
import kotlinx.parcelize.Parcelize

/**
 * A product with the id of the variant chosen for it, if any.
 */
@Parcelize
data class ProductWithVariantId(
    val product: Storefront.Product,
    val variantId: String?
) : Parcelable
