/*
 * Plain constants with no fields; only the constant itself carries meaning.
 */
package co.belvirex.app.account.utils.enums

/**
 * The action an authentication error belongs to; it picks the error dialog's title.
 */
enum class AuthenticationErrorsType {
    SIGN_UP,
    SIGN_IN,
    CHANGE_PASSWORD
}
