/*
 * Runs DiffPromoEngineDataSource against the seed's promo engine. After init, the test looks up
 * labels per product. It then applies codes to a cart and reads the marks written into the cart
 * lines' custom attributes. The cart is built step by step: the refusals are checked with one of
 * each product, then the first line's count is raised to 2 before the same code succeeds.
 */
package co.belvirex.app.utils.dataSources.promoengine

import co.belvirex.app.R
import co.belvirex.app.cart.modules.cart.addToCart
import co.belvirex.app.cart.modules.cart.awaitSuspend
import co.belvirex.app.cart.modules.cart.product
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The promo engine's request and answer: the labels by tag, the lines' marks, and the errors for refused codes. */
@RunWith(RobolectricTestRunner::class)
class DiffPromoEngineDataSourceTest {

    /**
     * Runs applyDiscount and returns the message resource of a UserException, or null for any
     * other outcome, success included.
     */
    private fun refusal(source: DiffPromoEngineDataSource, code: String): Int? =
        (awaitSuspend { source.applyDiscount(code) } as? UserException)?.messageRes

    @Test
    fun mapsTheCartToTheEngineAndItsAnswerToTheLines() {
        startWithAnEmptyCart()
        val source = DiffPromoEngineDataSource()
        // init must finish before getPromoConfig, which reads the labels it loaded.
        awaitSuspend { source.init() }
        // The first label whose tags match and whose excluded tags don't.
        assertEquals("25% off summer styles with SUMMER25", source.getPromoConfig(product("organic-cotton-tee"))?.text)
        assertNull(source.getPromoConfig(product("wide-leg-trouser")))

        addToCart("organic-cotton-tee" to 1, "wide-leg-trouser" to 1)
        // BASICS2 is a known code, but it is refused while each line holds a single item.
        assertEquals(R.string.discount_error_not_applied_to_items, refusal(source, "BASICS2"))
        assertEquals(R.string.discount_error_not_found, refusal(source, "NOPE"))

        // Raising the first line to 2 meets the "two or more basics" condition, so the same code
        // now applies.
        CartRepository.updateItemCount(CartRepository.products[0], 2)
        assertEquals(Unit, awaitSuspend { source.applyDiscount("BASICS2") })
        val (tee, trousers) = CartRepository.products
        // The cart (raw variant id:count, by id), the code, the line's total, the message, the percentage.
        assertEquals("40031:1,40041:2;BASICS2;55.93;30% off two or more basics;30.0", tee.customAttributes?.get("_ds"))
        // _fss starts like _ds with the cart and the code, but carries a country list and the
        // message in place of the total and percentage.
        assertEquals("40031:1,40041:2;BASICS2;AU,NZ;30% off two or more basics", tee.customAttributes?.get("_fss"))
        // Only the line the code applies to is marked.
        assertNull(trousers.customAttributes?.get("_ds"))

        // A code of the shop itself marks nothing.
        assertEquals(Unit, awaitSuspend { source.applyDiscount("WELCOME10") })
        // After WELCOME10 the trousers line still carries no _ds mark.
        assertEquals(null, trousers.customAttributes?.get("_ds"))
    }
}
