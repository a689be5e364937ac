/*
 * PurchasableRewardAdapter reports the tapped row's adapter position, not the reward.
 */
package co.belvirex.app.loyalty.utils.listeners

interface PurchasableRewardClickListener {
    fun onPurchasableRewardClicked(position: Int)
}
