package co.belvirex.app.loyalty.utils.exceptions

import androidx.annotation.StringRes

/**
 * A redeemed reward could not be applied to the checkout; [errorMessageRes] says why.
 */
class ApplyLoyaltyRewardException(@StringRes val errorMessageRes: Int) : Exception()
