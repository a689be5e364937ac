/*
 * The class is sealed, so a when over its two data subclasses needs no else branch; as data
 * classes, they compare by their title and message values.
 */
package co.belvirex.app.account.utils.poko

import androidx.annotation.StringRes

/**
 * A dialog of the authentication screens: a title and a message, the message either a string
 * resource of the app or a text from the server.
 */
sealed class AuthenticationDialogData {
    @get:StringRes
    abstract val title: Int

    data class GeneralDialogData(@StringRes override val title: Int, @StringRes val message: Int) : AuthenticationDialogData()

    data class ApiErrorDialogData(@StringRes override val title: Int, val message: String) : AuthenticationDialogData()
}
