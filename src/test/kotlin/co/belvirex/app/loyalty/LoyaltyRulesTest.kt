/*
 * Plain JUnit checks, with no Robolectric runner, of the pure rules behind rewards. One part
 * covers how Reward maps to dialog items for a given balance and applied reward id. The other
 * covers the companion functions that reduce a discount attempt's and a gift card attempt's errors
 * to one LoyaltyDiscountErrorType and decide whether the reward is removed.
 */
package co.belvirex.app.loyalty

import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.enums.LoyaltyDiscountErrorType
import co.belvirex.app.loyalty.utils.enums.LoyaltyDiscountErrorType.Companion.narrowDownErrors
import co.belvirex.app.loyalty.utils.enums.LoyaltyDiscountErrorType.Companion.shouldDeleteReward
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType.NOT_SELECTABLE
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType.SELECTABLE
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType.SELECTED
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.shopify.buy3.Storefront.CheckoutErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the rewards dialog and the reward's application rest on. */
class LoyaltyRulesTest {

    /**
     * Answers every string lookup with the first format argument followed by " points", whatever
     * the resource id. Descriptions can then be compared without Android resources, and every
     * colour is 0.
     */
    private val resources = object : ResourceRepositoryInterface {
        override fun getString(resId: Int, vararg formatArgs: Any) = "${formatArgs.firstOrNull()} points"
        override fun getColorInt(resId: Int) = 0
    }
    /**
     * The ids 101 and 102 are what the applied-reward argument of toPurchasableRewardItem is
     * matched against.
     */
    private val five = Reward(101, "$5 off", 500, "fixed_amount")
    private val ten = Reward(102, "10% off", 1000, "percentage")

    /**
     * A reward the balance covers is selectable, a dearer one locked; once a reward is applied it stays
     * selected (even when no longer covered) and every other is not selectable; claimed rewards are
     * selectable only while none is applied.
     */
    @Test
    fun rewardSelectionStates() {
        // With 600 points and nothing applied, the $5 reward is selectable because 500 ≤ 600,
        // while the 10% reward is locked because 1000 > 600.
        val fresh = listOf(five, ten).map { it.toPurchasableRewardItem(600, null, resources) }
        assertEquals(listOf(SELECTABLE, NOT_SELECTABLE), fresh.map { it.selectionState })
        assertEquals(listOf(false, true), fresh.map { it.showLockIcon })
        // The description comes from the fake resources, built from the cost, 500.
        assertEquals("500 points", fresh[0].description)

        // With 101 applied and only 100 points left, the $5 reward stays SELECTED even though 500
        // > 100. The 10% reward is both unaffordable and blocked.
        val applied = listOf(five, ten).map { it.toPurchasableRewardItem(100, 101, resources) }
        assertEquals(listOf(SELECTED, NOT_SELECTABLE), applied.map { it.selectionState })
        assertEquals(listOf(false, true), applied.map { it.showLockIcon })
        // 2000 points cover the 500 cost, yet with 102 applied the $5 reward is not selectable,
        // because an applied reward blocks every other.
        assertEquals(NOT_SELECTABLE, five.toPurchasableRewardItem(2000, 102, resources).selectionState)

        // toUnclaimedRewardItem takes whether some reward is applied: false gives SELECTABLE, true
        // gives NOT_SELECTABLE.
        assertEquals(listOf(SELECTABLE, NOT_SELECTABLE), listOf(false, true).map { five.toUnclaimedRewardItem(it).selectionState })
    }

    /**
     * The code is tried as a discount and as a gift card: invalid only when both say so, else the first
     * matching failure in order (depleted, expired, already used, unable to apply, unusable gift card,
     * disabled); only the last two keep the reward.
     */
    @Test
    fun discountErrorTypes() {
        // Wraps a checkout error code in a UserException; null stays null, so one side can be left
        // without an error.
        fun e(code: CheckoutErrorCode?) = code?.let { UserException(errorCode = it) }
        // The first argument is the discount attempt's error, the second the gift card attempt's.
        fun type(discount: CheckoutErrorCode?, giftCard: CheckoutErrorCode?) = narrowDownErrors(e(discount), e(giftCard))

        assertEquals(LoyaltyDiscountErrorType.REWARD_CODE_INVALID, type(CheckoutErrorCode.DISCOUNT_NOT_FOUND, CheckoutErrorCode.GIFT_CARD_NOT_FOUND))
        // DISCOUNT_NOT_FOUND alone yields no type, because an invalid code needs the gift card
        // side to be not found as well.
        assertEquals(null, type(CheckoutErrorCode.DISCOUNT_NOT_FOUND, null))
        // Depleted is first in the order, so it wins over the discount's expiry.
        assertEquals(LoyaltyDiscountErrorType.BALANCE_DEPLETED, type(CheckoutErrorCode.DISCOUNT_EXPIRED, CheckoutErrorCode.GIFT_CARD_DEPLETED))
        assertEquals(LoyaltyDiscountErrorType.REWARD_EXPIRED, type(CheckoutErrorCode.DISCOUNT_EXPIRED, CheckoutErrorCode.GIFT_CARD_NOT_FOUND))
        assertEquals(LoyaltyDiscountErrorType.REWARD_ALREADY_REDEEMED, type(CheckoutErrorCode.CUSTOMER_ALREADY_USED_ONCE_PER_CUSTOMER_DISCOUNT_NOTICE, null))
        // UNABLE_TO_APPLY is checked before an unusable gift card, so it wins when both are
        // present.
        assertEquals(LoyaltyDiscountErrorType.UNABLE_TO_APPLY, type(CheckoutErrorCode.UNABLE_TO_APPLY, CheckoutErrorCode.GIFT_CARD_UNUSABLE))
        assertEquals(LoyaltyDiscountErrorType.GIFT_CARD_UNUSABLE, type(CheckoutErrorCode.DISCOUNT_DISABLED, CheckoutErrorCode.GIFT_CARD_UNUSABLE))
        assertEquals(LoyaltyDiscountErrorType.REWARD_DISABLED, type(null, CheckoutErrorCode.GIFT_CARD_DISABLED))
        // An exception that is not a UserException carries no error code, and with no gift card
        // error the result is null.
        assertEquals(null, narrowDownErrors(Exception("offline"), null))

        // Relies on the declaration order of values(): the first five types delete the reward and
        // the last two keep it. Reordering the enum changes which types this line checks.
        assertEquals(listOf(true, true, true, true, true, false, false), LoyaltyDiscountErrorType.values().map { shouldDeleteReward(it) })
    }
}
