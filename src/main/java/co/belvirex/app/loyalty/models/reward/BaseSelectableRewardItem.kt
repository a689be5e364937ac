/*
 * RewardItemViewHolder reads selectionState to tint, dim or enable the row; subclasses supply its
 * text.
 */
package co.belvirex.app.loyalty.models.reward

import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType

/**
 * A reward as a row of the rewards dialog: the reward, its text and whether it is selected.
 */
abstract class BaseSelectableRewardItem(
    val reward: Reward,
    selectionState: RewardSelectionStateType
) {
    /**
     * Renames the property's JVM setter, which would otherwise clash with setSelectionState below.
     */
    @set:JvmName("updateSelectionState")
    var selectionState: RewardSelectionStateType = selectionState

    abstract val description: String

    fun setSelectionState(selectionState: RewardSelectionStateType) {
        this.selectionState = selectionState
    }
}
