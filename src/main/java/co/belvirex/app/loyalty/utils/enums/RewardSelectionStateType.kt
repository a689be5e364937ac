/*
 * RewardItemViewHolder lets SELECTED and SELECTABLE rows be tapped and dims NOT_SELECTABLE ones.
 */
package co.belvirex.app.loyalty.utils.enums

/**
 * Whether a reward in the rewards dialog is the selected one, can be selected, or cannot.
 */
enum class RewardSelectionStateType {
    SELECTED,
    SELECTABLE,
    NOT_SELECTABLE
}
