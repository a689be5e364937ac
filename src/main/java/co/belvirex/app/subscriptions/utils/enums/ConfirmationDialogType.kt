/*
 * Lists the subscription actions that need confirmation, each with the string resources its dialog
 * shows.
 */
package co.belvirex.app.subscriptions.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

/**
 * The actions on a subscription that ask for confirmation first: the dialog's title (none for
 * some), message and confirming button.
 */
enum class ConfirmationDialogType(
    @StringRes val titleRes: Int?,
    @StringRes val messageRes: Int,
    @StringRes val confirmationTextRes: Int
) {
    SKIP(R.string.skip_next_charge, R.string.skip_next_charge_message, R.string.skip),
    UNSKIP(R.string.unskip_next_charge, R.string.unskip_next_charge_message, R.string.unskip),
    /**
     * Uses one string for both the title and the confirming button.
     */
    DEACTIVATE(R.string.cancel_subscription, R.string.cancel_subscription_message, R.string.cancel_subscription),
    REACTIVATE(R.string.reactivate_subscription, R.string.reactivate_subscription_message, R.string.reactivate_subscription),
    /**
     * The only entry whose titleRes is null; readers of titleRes must allow for that.
     */
    LEAVE_UNSAVED(null, R.string.leave_unsaved_changes_message, R.string.discard_changes)
}
