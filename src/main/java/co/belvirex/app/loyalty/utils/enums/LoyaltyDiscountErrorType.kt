/*
 * Turns the Storefront checkout errors from applying a loyalty reward, once as a discount code and
 * once as a gift card, into one error type that carries a string resource. narrowDownErrors pulls
 * the CheckoutErrorCode out of each UserException and maps each code through
 * fromCheckoutErrorCode. It then tests the pair against the helper predicates in a fixed priority
 * order. shouldDeleteReward then tells whether the chosen type is in the deletion set.
 */
package co.belvirex.app.loyalty.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R
import co.belvirex.app.utils.pokos.UserException
import com.shopify.buy3.Storefront.CheckoutErrorCode

enum class LoyaltyDiscountErrorType(
    @StringRes val errorMessageRes: Int
) {
    REWARD_CODE_INVALID(R.string.reward_code_invalid),
    BALANCE_DEPLETED(R.string.reward_has_zero_balance),
    REWARD_EXPIRED(R.string.reward_is_expired),
    REWARD_ALREADY_REDEEMED(R.string.reward_already_redeemed),
    UNABLE_TO_APPLY(R.string.cannot_apply_reward),
    GIFT_CARD_UNUSABLE(R.string.cannot_apply_multiple_gift_cards),
    REWARD_DISABLED(R.string.reward_is_disabled);

    companion object {

        /**
         * GIFT_CARD_UNUSABLE and REWARD_DISABLED are left out, so shouldDeleteReward returns false
         * for them.
         */
        private val deleteRewardErrorTypes = listOf(
            REWARD_CODE_INVALID, BALANCE_DEPLETED, REWARD_EXPIRED, REWARD_ALREADY_REDEEMED,
            UNABLE_TO_APPLY
        )

        /**
         * Either argument may be null; the result is null when neither side maps to a type that
         * wins a branch.
         */
        fun narrowDownErrors(
            discountCodeException: Throwable?,
            giftCardErrorException: Throwable?,
        ): LoyaltyDiscountErrorType? {

            // A null throwable, or one that is not a UserException, gives a null code, which
            // leaves that side's error type null.
            val discountCodeErrorCode = (discountCodeException as? UserException)?.errorCode
            val giftCardErrorCode = (giftCardErrorException as? UserException)?.errorCode

            val errorTypeForDiscountCode = discountCodeErrorCode?.let { fromCheckoutErrorCode(discountCodeErrorCode) }
            val errorTypeForGiftCard = giftCardErrorCode?.let { fromCheckoutErrorCode(giftCardErrorCode) }

            // The first match wins, so the order sets the priority: with a discount-code
            // REWARD_EXPIRED and a gift-card BALANCE_DEPLETED, the result is BALANCE_DEPLETED.
            return when {
                // This branch needs both sides to be REWARD_CODE_INVALID. With a discount
                // REWARD_CODE_INVALID and a null gift-card type, no later branch matches either,
                // so the result is null.
                isRewardCodeInvalid(errorTypeForDiscountCode, errorTypeForGiftCard) -> REWARD_CODE_INVALID
                isBalanceDepleted(errorTypeForDiscountCode, errorTypeForGiftCard) -> BALANCE_DEPLETED
                isRewardExpired(errorTypeForDiscountCode, errorTypeForGiftCard) -> REWARD_EXPIRED
                isRewardAlreadyRedeemed(errorTypeForDiscountCode, errorTypeForGiftCard) -> REWARD_ALREADY_REDEEMED
                isUnableToApply(errorTypeForDiscountCode, errorTypeForGiftCard) -> UNABLE_TO_APPLY
                isGiftCardUnusable(errorTypeForDiscountCode, errorTypeForGiftCard) -> GIFT_CARD_UNUSABLE
                isRewardDisabled(errorTypeForDiscountCode, errorTypeForGiftCard) -> REWARD_DISABLED
                else -> null
            }
        }

        /**
         * Linear lookup in the five-entry deleteRewardErrorTypes list.
         */
        fun shouldDeleteReward(errorType: LoyaltyDiscountErrorType): Boolean {
            return deleteRewardErrorTypes.contains(errorType)
        }

        /**
         * Several Storefront codes collapse onto one type, so discount expiry and gift-card expiry
         * both become REWARD_EXPIRED; codes not listed map to null.
         */
        private fun fromCheckoutErrorCode(checkoutErrorCode: CheckoutErrorCode): LoyaltyDiscountErrorType? {
            return when (checkoutErrorCode) {
                CheckoutErrorCode.DISCOUNT_NOT_FOUND,
                CheckoutErrorCode.GIFT_CARD_NOT_FOUND,
                CheckoutErrorCode.GIFT_CARD_CODE_INVALID ->
                    REWARD_CODE_INVALID
                CheckoutErrorCode.GIFT_CARD_DEPLETED ->
                    BALANCE_DEPLETED
                CheckoutErrorCode.DISCOUNT_EXPIRED,
                CheckoutErrorCode.GIFT_CARD_EXPIRED ->
                    REWARD_EXPIRED
                CheckoutErrorCode.CUSTOMER_ALREADY_USED_ONCE_PER_CUSTOMER_DISCOUNT_NOTICE ->
                    REWARD_ALREADY_REDEEMED
                CheckoutErrorCode.UNABLE_TO_APPLY ->
                    UNABLE_TO_APPLY
                CheckoutErrorCode.GIFT_CARD_UNUSABLE ->
                    GIFT_CARD_UNUSABLE
                CheckoutErrorCode.DISCOUNT_DISABLED,
                CheckoutErrorCode.GIFT_CARD_DISABLED ->
                    REWARD_DISABLED
                else -> null
            }
        }

        /**
         * All-must-match test: a null entry fails it. With no arguments it would return true, but
         * narrowDownErrors always passes exactly two.
         */
        private fun isRewardCodeInvalid(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it != REWARD_CODE_INVALID) {
                    return false
                }
            }
            return true
        }

        /**
         * This and the following helpers are any-match tests: they return true as soon as either
         * side equals the target, and null entries never match.
         */
        private fun isBalanceDepleted(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == BALANCE_DEPLETED) {
                    return true
                }
            }
            return false
        }

        private fun isRewardExpired(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == REWARD_EXPIRED) {
                    return true
                }
            }
            return false
        }

        private fun isRewardAlreadyRedeemed(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == REWARD_ALREADY_REDEEMED) {
                    return true
                }
            }
            return false
        }

        private fun isUnableToApply(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == UNABLE_TO_APPLY) {
                    return true
                }
            }
            return false
        }

        private fun isGiftCardUnusable(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == GIFT_CARD_UNUSABLE) {
                    return true
                }
            }
            return false
        }

        /**
         * Checked last in narrowDownErrors, so REWARD_DISABLED is returned only when neither side
         * carries any type checked earlier.
         */
        private fun isRewardDisabled(vararg errorTypes: LoyaltyDiscountErrorType?): Boolean {
            errorTypes.forEach {
                if (it == REWARD_DISABLED) {
                    return true
                }
            }
            return false
        }
    }
}
