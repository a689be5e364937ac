/*
 * Its row shows the redeemed code as its text.
 */
package co.belvirex.app.loyalty.models.reward

import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType

/**
 * A reward already redeemed (it has a code) but not yet applied to a checkout.
 */
class UnclaimedRewardItem(
    reward: Reward,
    selectionState: RewardSelectionStateType
) : BaseSelectableRewardItem(reward, selectionState) {

    /**
     * Read once when built; a reward without a code gets empty row text, and a code set later is
     * not picked up.
     */
    override val description: String = reward.redeemedCode.orEmpty()
}
