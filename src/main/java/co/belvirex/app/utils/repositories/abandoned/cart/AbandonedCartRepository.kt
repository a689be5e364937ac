/*
 * Controls the abandoned cart reminder and supplies its pictures, reading the theme options and
 * the cart through replaceable references. The shown flag lives only in memory, so a new process
 * may show the reminder again.
 */
package co.belvirex.app.utils.repositories.abandoned.cart

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface

/**
 * Reminds of a cart left with items when the home screen opens, at most once per launch.
 */
object AbandonedCartRepository : AbandonedCartRepositoryInterface {

    /**
     * These are internal vars, so fakes can replace them within the module.
     */
    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
    internal var cartRepository: CartRepositoryInterface = CartRepository

    private var wasShown = false

    override val isEnabled: Boolean
        get() = belvirexConfiguration.themeOptions?.isCartAlertEnabled ?: false

    override fun shouldShowAbandonedDialog(): Boolean = !wasShown && cartRepository.products.isNotEmpty()

    override fun checkAbandonedCart(success: (List<String>) -> Unit) {
        // One image per product, even when several of its variants are in the cart.
        val images = cartRepository.products
            .distinctBy { it.product.id }
            .mapNotNull { it.product.getImage() }
        // Example: two variants of one shirt plus a hat give two images. With no images, wasShown
        // stays false and success is not called.
        if (images.isEmpty()) return
        wasShown = true
        success(images)
    }
}
