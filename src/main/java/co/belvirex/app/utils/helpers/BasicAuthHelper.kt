package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.extensions.asBase64

/**
 * Builds the value of a Basic authorization header by encoding
 * "username:password" in Base64.
 */
object BasicAuthHelper {
    const val KEY = "Authorization"

    fun value(
        username: String? = null,
        password: String?
    ) : String {
        // A null username or password becomes empty, so a null username with password "p" encodes
        // ":p".
        return value("${username.orEmpty()}:${password.orEmpty()}")
    }

    fun value(
        usernamePassword: String
    ) : String {
        // NO_WRAP keeps the Base64 output on one line with no trailing newline, as a header value
        // needs.
        return "Basic ${usernamePassword.asBase64(android.util.Base64.NO_WRAP)}"
    }
}
