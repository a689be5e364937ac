/*
 * Robolectric tests for MyRewardsActivity. Each test signs in a loyalty member and opens the
 * activity either directly or from the account screen's entry. It then polls the decor view's
 * visible texts until an expected piece appears, and only then asserts on the whole list. The seed
 * programmes' sign-up balances, 600 and 900, are the values the tests wait on.
 */
package co.belvirex.app.loyalty.modules.myrewards

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.checkout.CheckoutTestSupport.tap
import co.belvirex.app.R
import co.belvirex.app.loyalty.signInWithLoyalty
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.awaitValue
import co.belvirex.app.productdetails.visibleTexts
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.enums.AddressableActivities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyRewardsActivityTest {

    /**
     * Builds with the intent when one is given, so a test can open the activity exactly as the
     * account screen asked; otherwise Robolectric's default intent is used.
     */
    private fun openMyRewards(intent: Intent? = null): MyRewardsActivity =
        (intent?.let { Robolectric.buildActivity(MyRewardsActivity::class.java, it) } ?: Robolectric.buildActivity(MyRewardsActivity::class.java)).setup().get()

    /**
     * Waits until some visible text contains shown, then returns all visible texts, since reading
     * once could catch the screen before its content arrives.
     */
    private fun textsOnceShown(activity: MyRewardsActivity, shown: String) =
        awaitValue { visibleTexts(activity.window.decorView).takeIf { t -> t.any { it.contains(shown) } } }

    /** The account's "My rewards" entry opens the member's rewards: their balance and Smile tier. */
    @Test
    fun showsTheBalanceFromTheAccount() {
        signInWithLoyalty()
        // A bare AppCompatActivity hosts AccountFragment in android.R.id.content, without the
        // app's main screen around it.
        val account = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        account.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment()).commitNow()
        awaitValue { visibleTexts(account.window.decorView).takeIf { it.contains("My rewards") } }
        tap(account, "My rewards")
        // The tap's start is recorded by the shadow rather than launched, and the intent is
        // compared by action only.
        val started = shadowOf(account).nextStartedActivity
        assertEquals(AddressableActivities.MY_LOYALTY_REWARDS_ACTIVITY.getIntentFor(account.packageName).action, started.action)

        // The recorded intent opens the rewards screen, so it runs with exactly what the account
        // screen passed.
        val texts = textsOnceShown(openMyRewards(started), "600 points")
        assertTrue(texts.toString(), texts.containsAll(listOf("Your balance: 600 points", "Tier: Bronze")))
    }

    /** Right after sign-up the programme is still setting the account up; the balance comes by itself once that is over. */
    @Test
    fun showsTheBalanceOnceTheAccountIsSetUp() {
        signInWithLoyalty()
        // A creation time of now puts the account inside the set-up delay, undoing the 0 that
        // signInWithLoyalty set.
        PreferencesHelper.userAccountCreationTime = System.currentTimeMillis()
        val rewards = openMyRewards()
        // Read once without waiting: the setting-up text must already show when the activity is
        // created.
        assertTrue(visibleTexts(rewards.window.decorView).contains(rewards.getString(R.string.loyalty_setting_up)))

        // What the set-up delay's timer does when it ends.
        LoyaltyRepository.isAccountSetupDelayOverLiveData.postValue(true)
        // postValue delivers on the main looper, which textsOnceShown idles, so the balance can
        // then arrive.
        assertTrue(textsOnceShown(rewards, "600 points").contains("Your balance: 600 points"))
    }

    /** The ways to earn extra points of the member's programme. */
    @Test
    fun showsTheWaysToEarn() {
        signInWithLoyalty()
        // Waits on "50 points" because that text belongs to the ways-to-earn rows, not to the
        // balance.
        val texts = textsOnceShown(openMyRewards(), "50 points")
        assertTrue(texts.toString(), texts.containsAll(listOf("Follow us on Instagram", "50 points", "Celebrate your birthday", "200 points")))
    }

    /** With Swell named in the configuration, its member's balance comes with the progress to the next tier. */
    @Test
    fun swellRunsWhenTheConfigurationNamesIt() {
        signInWithLoyalty("belvirexSwellApp")
        val texts = textsOnceShown(openMyRewards(), "900 points")
        assertTrue(texts.toString(), texts.containsAll(listOf("Your balance: 900 points", "Member", "Tier 1 of 3", "of 1,500", "Write a review")))
        // The other programme's tier name and earning rule must not show.
        assertTrue(texts.toString(), texts.none { it.contains("Bronze") || it.contains("Instagram") })
    }
}
