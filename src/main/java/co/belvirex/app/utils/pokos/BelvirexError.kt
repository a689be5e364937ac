package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/**
 * An error to show: its [message], else the text of [messageRes], else the default error message.
 */
data class BelvirexError(
    val message: String? = null,
    @StringRes val messageRes: Int? = null
)
