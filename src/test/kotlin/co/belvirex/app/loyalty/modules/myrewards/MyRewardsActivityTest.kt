package co.belvirex.app.loyalty.modules.myrewards

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.loyalty.signInWithLoyalty
import co.belvirex.app.productdetails.awaitValue
import co.belvirex.app.productdetails.visibleTexts
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyRewardsActivityTest {

    /** A signed-in Smile member sees their balance and tier, and the ways to earn extra points (two, then the rest). */
    @Test
    fun showsTheBalanceAndTheWaysToEarn() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        signInWithLoyalty("loyalty-smile-enterprise")

        val activity = Robolectric.buildActivity(MyRewardsActivity::class.java).setup().get()
        val texts = awaitValue { visibleTexts(activity.window.decorView).takeIf { t -> t.any { it.contains("600") } && t.contains("50 points") } }

        assertTrue(texts.toString(), texts.any { it.contains("Bronze") })
        assertTrue(texts.toString(), texts.containsAll(listOf("Follow us on Instagram", "Celebrate your birthday")))
        assertTrue(texts.toString(), !texts.contains("Refer a friend"))
    }
}
