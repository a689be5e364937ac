/*
 * Keeps the cart item being edited, shows its product with its current variant, and on update
 * writes a copy carrying the newly selected variant back through the cart repository. init stores
 * the item, sets up the product and returns the Job from updateSelectedVariant so a caller can
 * wait on the variant update. getProductPrice overrides the base pricing: free-gift items keep a
 * zero price whatever variant is picked, while other items use the selected variant's own prices,
 * and both are packaged with the promo config for the product. cartRepository, updateCartEvent and
 * promoEngineRepository come from the base view model.
 */
package co.belvirex.app.cart.modules.quickupdatecartitem

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.QuickOpenProductViewModel
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.shopify.getCurrencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.ProductPrice
import com.shopify.buy3.Storefront
import kotlinx.coroutines.Job
import java.math.BigDecimal

class QuickUpdateCartItemViewModel() : QuickOpenProductViewModel() {

    /* -------------------------------------------------------------------------------------------------------------- */
    // region Properties
    private var cartItem: CartItem? = null
    // endregion Properties
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Functions
    fun init(cartItem: CartItem): Job {
        this.cartItem = cartItem

        setupProduct(cartItem.product)
        return updateSelectedVariant(cartItem.product, cartItem.variant)
    }

    fun onUpdateCartClicked() {
        safeLet(cartItem, getSelectedVariant()) { cartItem, selectedVariant ->
            val updatedCartItem = cartItem.copy().apply {
                variant = selectedVariant
            }

            cartRepository.replaceCartItem(cartItem, updatedCartItem)
            // The update event is raised only after the repository has replaced the item.
            updateCartEvent.call()
        }
    }
    // endregion Functions
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Overrides
    override fun getProductPrice(product: Storefront.Product?): ProductPrice? {
        var variantPrice = BigDecimal.ZERO
        var variantCompareAtPrice = BigDecimal.ZERO

        // Carry over the free gift price
        if (cartItem?.isFreeGift.orFalse()) {
            variantPrice = BigDecimal.ZERO
            // A free gift without a compare at price uses the regular price as its compare at price
            variantCompareAtPrice = if (getSelectedVariant().getCurrencyCompareAtPrice().isZero()) {
                getSelectedVariant().getCurrencyPrice()
            } else {
                getSelectedVariant().getCurrencyCompareAtPrice()
            }
        } else {
            // Non-gift items show the variant's prices unchanged, such as price 20 with compare-at
            // 0.
            variantPrice = getSelectedVariant().getCurrencyPrice()
            variantCompareAtPrice = getSelectedVariant().getCurrencyCompareAtPrice()
        }

        // A null product yields no price at all, even though the variant prices above were already
        // computed.
        return product?.let {
            ProductPrice(it, variantPrice, variantCompareAtPrice, promoEngineRepository.getPromoConfig(it))
        }
    }
    // endregion Overrides
    /* -------------------------------------------------------------------------------------------------------------- */
}
