/*
 * Holds the product and variant the dialog was opened with, preselects a sellable variant for it,
 * and turns the user's current choice into a new ProductWithVariantId when select is pressed. init
 * must run first: it stores the input, passes the product to the base view model's setupProduct
 * and the chosen variant to updateSelectedVariant. onSelectClicked reads the base's selected
 * variant back and posts the pair on productWithVariantIdSelectedLiveEvent, which the dialog
 * observes. Variant ids are converted through rawIdHelper, which defaults to RawIdHelper and can
 * be replaced through the constructor.
 */
package co.belvirex.app.cart.modules.quickaddfavoritetocart

import co.belvirex.app.modules.quickopenproduct.QuickOpenProductViewModel
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.ProductWithVariantId

class QuickAddFavoriteToCartViewModel(
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : QuickOpenProductViewModel() {

    /* -------------------------------------------------------------------------------------------------------------- */
    // region Properties
    private var productWithVariantId: ProductWithVariantId? = null
    val productWithVariantIdSelectedLiveEvent = SingleLiveEvent<ProductWithVariantId>()
    // endregion Properties
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Functions
    fun init(productWithVariantId: ProductWithVariantId) {
        this.productWithVariantId = productWithVariantId

        val selectedVariant = productWithVariantId.product.getVariantsObjects()?.firstOrNull {
            // The stored variantId is converted with toVariantId and compared as a string with
            // each variant's id; a null variantId makes the right side null, so no variant
            // matches.
            it.id.toString() == productWithVariantId.variantId?.let { id -> rawIdHelper.toVariantId(id) }
        }

        // Fall back to the first available variant when the stored one can't be sold
        val variant = if (selectedVariant.isAvailableForSale())
            selectedVariant
        else
            productWithVariantId.product.getFirstAvailableVariant()

        setupProduct(productWithVariantId.product)
        updateSelectedVariant(productWithVariantId.product, variant)
    }

    fun onSelectClicked() {
        // Nothing is posted unless both a stored product and a selected variant exist, for example
        // when init never ran.
        safeLet(productWithVariantId?.product, getSelectedVariant()) { product, selectedVariant ->
            productWithVariantIdSelectedLiveEvent.value = ProductWithVariantId(
                product,
                rawIdHelper.rawId(selectedVariant)
            )
        }
    }
    // endregion Functions
    /* -------------------------------------------------------------------------------------------------------------- */
}
