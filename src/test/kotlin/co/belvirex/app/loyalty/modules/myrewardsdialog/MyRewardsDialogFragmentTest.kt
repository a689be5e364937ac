/*
 * Robolectric tests of the rewards dialog as CartActivity opens it. A member is signed in and a
 * product added; the test waits for the cart's toolbar balance view to show an exact text, taps
 * it, and finds the dialog by its fragment tag. Reward rows are picked by adapter position. After
 * a purchase the tests poll CheckoutRepository for the applied code and the cart for its new
 * subtotal. Before reopening, the old dialog fragment is removed so that a fresh one is found.
 */
package co.belvirex.app.loyalty.modules.myrewardsdialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.modules.cart.CartActivity
import co.belvirex.app.cart.modules.cart.addToCart
import co.belvirex.app.checkout.CheckoutTestSupport.aSecondLater
import co.belvirex.app.checkout.CheckoutTestSupport.settle
import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.find
import co.belvirex.app.loyalty.signInWithLoyalty
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.productdetails.visibleTexts
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rewards dialog as the cart opens it: the member's balance in the cart's toolbar, a tap on it opening the dialog. */
@RunWith(RobolectricTestRunner::class)
class MyRewardsDialogFragmentTest {

    /**
     * Builds a new CartActivity and takes it through create, start and resume on every call.
     */
    private fun openCart(): CartActivity = Robolectric.buildActivity(CartActivity::class.java).setup().get()

    /** The cart's toolbar balance, once it shows [balance]. */
    private fun CartActivity.balance(balance: String): RewardsBalanceActionView = awaitValue(30_000) {
        // Each try settles the cart so the toolbar can refresh. The view counts only once it is
        // shown and its text equals balance exactly, so "600" does not match "1600".
        settle(this)
        window.decorView.find<RewardsBalanceActionView>()
            ?.takeIf { it.isShown && it.findViewById<TextView>(R.id.balanceTextView).text.toString() == balance }
    }

    private fun CartActivity.openRewards(points: String = "600"): MyRewardsDialogFragment {
        // The tap goes to a view whose text already reads points, so the dialog opens only after
        // the balance has loaded.
        balance(points).performClick()
        // The dialog is added under dialogFragmentTag by a transaction that is not immediate,
        // hence the wait.
        return awaitValue { supportFragmentManager.findFragmentByTag(dialogFragmentTag) as? MyRewardsDialogFragment }
    }

    /**
     * Polls until the row's view holder exists. visibleTexts is called for its effect on the
     * dialog's views before the lookup, and its result is ignored.
     */
    private fun MyRewardsDialogFragment.rewardRow(position: Int): View = awaitValue {
        val list = requireView().findViewById<RecyclerView>(R.id.purchasableRewardsRecyclerView)
        visibleTexts(requireView())
        list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** A member with a cart sees their points in the cart's toolbar. */
    @Test
    fun showsTheBalanceInTheCart() {
        signInWithLoyalty()
        addToCart("linen-relaxed-shirt" to 1)
        assertTrue(openCart().balance("600").isShown)
    }

    /**
     * Buying the $5 reward spends 500 of the 600 points and applies its code to the cart's checkout (the
     * Storefront stand-in takes it off the subtotal); opened again, the dialog names the claimed code.
     */
    @Test
    fun buysARewardAndTheCartTakesItsDiscount() {
        signInWithLoyalty()
        addToCart("linen-relaxed-shirt" to 1)
        val cart = openCart()
        val dialog = cart.openRewards()
        assertTrue(visibleTexts(dialog.requireView()).toString(), visibleTexts(dialog.requireView()).containsAll(listOf("Your balance: 600 points", "$5 off", "500 points")))

        // Row 0 is the $5 reward, which 600 points can pay for.
        dialog.rewardRow(0).performClick()
        // Lets the selection settle before the apply button is used.
        aSecondLater()
        dialog.requireView().findViewById<View>(R.id.applyRewardButton).performClick()
        // 600 − 500 = 100, so waiting for the toolbar to read 100 confirms the points were spent.
        cart.balance("100")
        // singleOrNull keeps the wait going while no code, or more than one, is applied.
        val code = awaitValue { CheckoutRepository.getAppliedDiscounts().singleOrNull()?.code }
        assertTrue(code, code.startsWith("SMILE5-"))
        // A $79.95 shirt less $5 gives 74.95, formatted with asCurrency the way the cart shows it.
        awaitValue { cart.findViewById<TextView>(co.belvirex.app.cart.R.id.finalSubtotal)?.text?.toString()?.takeIf { it == "74.95".toBigDecimal().asCurrency() } }

        // The old dialog is removed first so that the reopened one loads the claimed reward
        // afresh.
        val again = cart.openRewardsShowing("100")
        val texts = awaitValue { visibleTexts(again.requireView()).takeIf { t -> t.any { it.contains(code) } } }
        assertTrue(texts.toString(), texts.any { it.endsWith("applied with code $code") })
    }

    /** Under Swell (its rewards sorted by the cart's kind) a bought reward keeps its name and kind: once another code replaces it, it is among the claimed ones. */
    @Test
    fun swellsBoughtRewardIsAmongTheClaimedOnes() {
        signInWithLoyalty("belvirexSwellApp")
        addToCart("linen-relaxed-shirt" to 1)
        val cart = openCart()
        // belvirexSwellApp's sign-up balance is 900, so the first reward is bought from 900
        // points.
        val dialog = cart.openRewards("900")
        dialog.rewardRow(0).performClick()
        aSecondLater()
        dialog.requireView().findViewById<View>(R.id.applyRewardButton).performClick()
        val code = awaitValue { CheckoutRepository.getAppliedDiscounts().singleOrNull()?.code }
        // Applies another code through the repository on the main scope; this replaces the
        // reward's code, so the bought reward becomes claimed instead of applied.
        awaitMain<Unit> { done -> MainScope().launch { CheckoutRepository.applyDiscountCode("SUMMER25"); done(Unit) } }

        // 900 − 800 = 100: the bought reward cost 800 points.
        val again = cart.openRewardsShowing("100")
        val texts = awaitValue { visibleTexts(again.requireView()).takeIf { it.contains(code) } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Claimed rewards", "$10 off", code)))
    }

    private fun CartActivity.openRewardsShowing(balance: String): MyRewardsDialogFragment {
        // commitNow drops the old dialog at once, so the lookup below cannot return it.
        supportFragmentManager.findFragmentByTag(dialogFragmentTag)?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        balance(balance).performClick()
        return awaitValue { supportFragmentManager.findFragmentByTag(dialogFragmentTag) as? MyRewardsDialogFragment }
    }

    /** A reward dearer than the balance is shown locked: a tap on it chooses nothing, and nothing can be applied. */
    @Test
    fun toldWhenThePointsAreTooFew() {
        signInWithLoyalty()
        addToCart("linen-relaxed-shirt" to 1)
        val dialog = openCart().openRewards()
        // Row 1 is the 10% reward, which costs 1000, more than the 600 points.
        val dear = dialog.rewardRow(1)
        assertEquals("10% off", dear.findViewById<TextView>(R.id.nameTextView).text.toString())
        assertTrue(dear.findViewById<View>(R.id.lockImageView).isShown)

        dear.performClick()
        aSecondLater()
        // The apply button stays disabled because the tap on the locked row chose nothing.
        assertFalse(dialog.requireView().findViewById<View>(R.id.applyRewardButton).isEnabled)
    }

    /** Once the member signs out, the cart shows no balance. */
    @Test
    fun aSignedOutPersonSeesNoBalance() {
        signInWithLoyalty()
        addToCart("linen-relaxed-shirt" to 1)
        openCart().balance("600")

        // A new cart is opened after logout so that its toolbar is built for a signed-out person.
        PreferencesHelper.logout()
        val cart = openCart()
        settle(cart)
        // find returns the first such view even when it is hidden, so isShown decides; null means
        // there is none or it is hidden.
        assertNull(cart.window.decorView.find<RewardsBalanceActionView>()?.takeIf { it.isShown })
    }
}
