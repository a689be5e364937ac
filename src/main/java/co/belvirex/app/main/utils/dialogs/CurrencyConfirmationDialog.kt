/*
 * Shows an alert asking the user to confirm a currency change, with the currency code placed into
 * the message text. Confirm runs the positive callback and cancel runs the negative one. The
 * dialog is built with cancelable set to false.
 */
package co.belvirex.app.main.utils.dialogs

import android.app.Activity

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.DialogHelper

class CurrencyConfirmationDialog(
    private val currency: String,
    private val positiveCallBack: () -> Unit,
    private val negativeCallBack: () -> Unit
) {

    /**
     * Takes the activity on each call, for the strings and to host the dialog, so the instance
     * holds no reference to it.
     */
    fun showDialog(activity: Activity) {
        DialogHelper.showAlertDialog(
            activity = activity,
            title = activity.getString(R.string.change_currency),
            message = activity.getString(R.string.change_currency_msg, currency),
            positiveText = R.string.confirm,
            negativeText = R.string.cancel,
            onPositiveClick = {
                positiveCallBack.invoke()
            },
            onNegativeClick = {
                negativeCallBack.invoke()
            },
            cancelable = false
        )
    }
}
