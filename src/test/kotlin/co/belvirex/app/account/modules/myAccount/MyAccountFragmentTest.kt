/*
 * Signs up and signs in a new customer through UserRepository, then hosts AccountFragment in a
 * bare AppCompatActivity and checks that the menu's "Refer a friend" row starts
 * ReferFriendActivity. The started intent is then used to build a real ReferFriendActivity. That
 * screen's toolbar title and its single fragment, which shows a code starting with "FRIEND-", are
 * checked. The sign-in must finish before the fragment is added, because the menu is expected to
 * greet the customer by name.
 */
package co.belvirex.app.account.modules.myAccount

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import co.belvirex.app.R
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.account.modules.referfriend.ReferFriendActivity
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.tap
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in customer's account menu. */
@RunWith(RobolectricTestRunner::class)
class MyAccountFragmentTest {

    @Test
    fun referAFriendOpensItsScreen() {
        startWithTheSeedsApp()
        // The nanoTime suffix gives each run an address that no earlier run has signed up with.
        val email = "ada.${System.nanoTime()}@example.com"
        // The nested callbacks sign in only after the account exists. done is reached only when
        // authenticateUser succeeds, and either failure callback throws.
        awaitMain<Unit> { done ->
            UserRepository.createCustomer("Ada", "Lovelace", email, "engine-1843",
                { UserRepository.authenticateUser(email, "engine-1843", { done(Unit) }, { throw it }) }, { throw it })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views exist before the menu's texts are
        // polled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment()).commitNow()
        // The seed has Talkable on, so the menu offers it after the orders.
        waitUntil { texts(activity).containsAll(listOf("Hi, Ada Lovelace", "My orders", "Refer a friend")) }

        tap(activity, "Refer a friend")
        // nextStartedActivity takes the intent the tap started, and that same intent is used to
        // build the screen itself below.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReferFriendActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(ReferFriendActivity::class.java, started).setup().get()
        assertEquals("Refer a friend", screen.findViewById<Toolbar>(R.id.toolbar).title)
        // The Talkable stand-in makes the customer's offer: its fragment shows the code.
        waitUntil { texts(screen).any { it.startsWith("FRIEND-") } }
        assertEquals(1, screen.supportFragmentManager.fragments.size)
    }
}
