/*
 * UnclaimedRewardAdapter reports the tapped row's adapter position, not the reward.
 */
package co.belvirex.app.loyalty.utils.listeners

interface UnclaimedRewardClickListener {
    fun onUnclaimedRewardClicked(position: Int)
}
