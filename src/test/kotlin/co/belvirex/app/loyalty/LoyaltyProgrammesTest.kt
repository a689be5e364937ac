/*
 * Checks that LoyaltyRepository.fetchLoyalty returns a member of the class that matches the
 * programme the loaded configuration turns on. It signs in under each seed app in turn and casts
 * what comes back.
 */
package co.belvirex.app.loyalty

import co.belvirex.app.awaitMain
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoyaltyProgrammesTest {

    /**
     * Passes the same callback for success and failure. An error object is then returned as well,
     * and the test's cast fails at once instead of hanging.
     */
    private fun loyalty() = awaitMain<Any?> { done -> LoyaltyRepository.fetchLoyalty({ done(it) }, { done(it) }) }

    /** Each programme's member comes back as its own kind: Smile's with a tier name, Swell's with its progress to the next tier. */
    @Test
    fun balanceIsMappedPerProgramme() {
        signInWithLoyalty("belvirexSmileApp")
        val smile = loyalty() as LoyaltySmile
        assertEquals(listOf<Any?>(600, "Bronze"), listOf(smile.pointsBalance, smile.vipTierName))

        signInWithLoyalty("belvirexSwellApp")
        val swell = loyalty() as LoyaltySwell
        assertEquals(listOf<Any?>(900, "Member", true, 1500.0, 900.0, 3, 1),
            listOf(swell.pointsBalance, swell.vipTierName, swell.hasVipTierProgress, swell.pointsRequiredVipTierUpgrade, swell.currentPointsVipTier, swell.totalVipTiers, swell.vipTierNumber))
    }
}
