/*
 * Checks FreeGiftRepository.update against the configured free-gift offer, running update again
 * after every cart change. The offer's threshold falls between 299.99 and 300.00. A tote and a
 * shirt qualify and bring in one canvas pouch. Forcing the gift's count to 3 is undone. Removing
 * the second line takes the gift away. With the offer disabled, a new item brings no gift.
 */
package co.belvirex.app.utils.repositories.freegift

import co.belvirex.app.cart.modules.cart.addToCart
import co.belvirex.app.cart.modules.cart.awaitSuspend
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.repositories.cart.CartRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The free gift's rules: the threshold, the gift's own price left out, one piece, and no offer no gift. */
@RunWith(RobolectricTestRunner::class)
class FreeGiftRepositoryTest {

    /**
     * Gift lines as handle-to-count pairs, so each assertion checks both which product is given
     * and how many.
     */
    private fun gifts() = CartRepository.products.filter { it.isFreeGift }.map { it.product.handle to it.count }

    @Test
    fun followsTheOffer() {
        startWithAnEmptyCart()
        val offer = BelvirexConfiguration.settings!!.freeGift!!
        assertFalse(offer.qualifies("299.99".toBigDecimal()))
        assertTrue(offer.qualifies("300.00".toBigDecimal()))

        addToCart("leather-tote-bag" to 1, "linen-relaxed-shirt" to 1)
        awaitSuspend { FreeGiftRepository.update(CartRepository) }
        assertEquals(listOf("canvas-pouch" to 1), gifts())

        // The gift stays one piece.
        CartRepository.products.first { it.isFreeGift }.count = 3
        // Update puts the gift's count back to 1 rather than keeping the edited value.
        awaitSuspend { FreeGiftRepository.update(CartRepository) }
        assertEquals(listOf("canvas-pouch" to 1), gifts())

        // After this removal the cart no longer qualifies, and update takes the gift out.
        CartRepository.removeItem(CartRepository.products[1])
        awaitSuspend { FreeGiftRepository.update(CartRepository) }
        assertEquals(emptyList<Any>(), gifts())

        // Without an enabled offer nothing is added.
        offer.enabled = false
        // enabled was switched off on the offer object read from BelvirexConfiguration, and update
        // then adds nothing.
        addToCart("merino-crew-knit" to 1)
        awaitSuspend { FreeGiftRepository.update(CartRepository) }
        assertEquals(emptyList<Any>(), gifts())
    }
}
