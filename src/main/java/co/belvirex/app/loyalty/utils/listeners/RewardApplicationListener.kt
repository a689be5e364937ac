/*
 * ChooseRewardDialogFragment calls it on its activity after a successful redemption.
 */
package co.belvirex.app.loyalty.utils.listeners

/**
 * Told when a loyalty reward has been applied to the checkout.
 */
interface RewardApplicationListener {
    fun onRewardApplied()
}
