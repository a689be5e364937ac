/*
 * Wraps a Reward as a selectable list item priced in points; calling lockForSelection forces it to
 * be unselectable and turns on the lock-icon flag.
 */
package co.belvirex.app.loyalty.models.reward

import co.belvirex.app.R
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

class PurchasableRewardItem(
    reward: Reward,
    selectionState: RewardSelectionStateType,
    resourceRepository: ResourceRepositoryInterface,
) : BaseSelectableRewardItem(reward, selectionState) {

    private var isLockedForSelection = false

    val showLockIcon: Boolean
        get() = isLockedForSelection

    /**
     * A null points price gives an empty description instead of a formatted points string.
     */
    override val description: String =
        reward.pointsPrice?.let { resourceRepository.getString(R.string.points, it) }.orEmpty()

    fun lockForSelection() {
        isLockedForSelection = true
        setSelectionState(RewardSelectionStateType.NOT_SELECTABLE)
    }
}
