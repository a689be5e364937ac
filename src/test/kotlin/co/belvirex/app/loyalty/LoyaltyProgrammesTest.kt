package co.belvirex.app.loyalty

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoyaltyProgrammesTest {

    private fun loyalty() = awaitMain<Any?> { done -> LoyaltyRepository.fetchLoyalty({ done(it) }, { done(it) }) }

    /** Each programme's member comes back as its own kind: Smile's with a tier name, Swell's with its progress to the next tier. */
    @Test
    fun balanceIsMappedPerProgramme() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        signInWithLoyalty("loyalty-smile-enterprise")
        val smile = loyalty() as LoyaltySmile
        assertEquals(listOf<Any?>(600, "Bronze"), listOf(smile.pointsBalance, smile.vipTierName))

        signInWithLoyalty("loyalty-swell")
        val swell = loyalty() as LoyaltySwell
        assertEquals(listOf<Any?>(900, "Member", true, 1500.0, 900.0, 3, 1),
            listOf(swell.pointsBalance, swell.vipTierName, swell.hasVipTierProgress, swell.pointsRequiredVipTierUpgrade, swell.currentPointsVipTier, swell.totalVipTiers, swell.vipTierNumber))
    }

    /**
     * Buying a reward spends its points and gives its code; a reward dearer than the balance is refused, and is offered
     * locked (not selectable) while the affordable ones are selectable.
     */
    @Test
    fun buyingSpendsPointsAndTooFewAreRefused() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        signInWithLoyalty("loyalty-smile-enterprise")
        val (balance, rewards) = awaitMain<Any?> { done ->
            LoyaltyRepository.fetchRedeemOptions({ b, r -> done(b to r) }, { done(it) })
        } as Pair<Int, List<Reward>>
        assertEquals(600, balance)
        val items = rewards.map { it.toPurchasableRewardItem(balance, null, ResourceRepository) }
        assertEquals(listOf(RewardSelectionStateType.SELECTABLE, RewardSelectionStateType.NOT_SELECTABLE), items.map { it.selectionState })
        assertEquals(listOf(false, true), items.map { it.showLockIcon })

        val dataSource = co.belvirex.app.loyalty.utils.datasources.LoyaltySmileDataSource
        val token = co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository.authToken!!
        val bought = awaitMain<Any?> { done -> dataSource.redeemCode(token, 101, { code, points -> done(code to points) }, { done(it) }) }
        assertTrue(bought.toString(), bought is Pair<*, *> && (bought.first as String).startsWith("SMILE5-") && bought.second == 100)

        val refused = awaitMain<Any?> { done -> dataSource.redeemCode(token, 102, { code, _ -> done(code) }, { done(it) }) }
        assertTrue(refused.toString(), refused is Throwable)
        assertEquals(100, (loyalty() as Loyalty).pointsBalance)
    }
}
