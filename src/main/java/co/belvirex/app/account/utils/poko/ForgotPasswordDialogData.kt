package co.belvirex.app.account.utils.poko

import androidx.annotation.DrawableRes

/**
 * What the forgot-password input dialog shows, and what its button does with the typed email.
 */
data class ForgotPasswordDialogData(
    val message: String,
    val backgroundUrl: String?,
    val positiveMessage: String,
    val placeholderText: String,
    @DrawableRes val placeholderDrawable: Int,
    val positiveAction: (String) -> Unit,
    val hasCenteredText: Boolean
)
