/*
 * The three overloads differ only in how many fields they take (four, two or one), and every field
 * is a non-null String.
 */
package co.belvirex.app.account.utils.helpers

/**
 * Checks of the sign-in, sign-up and reset-password fields; each answers the string resource of
 * the first problem found, or null when the fields are valid.
 */
interface ValidationHelperInterface {
    fun validateUserFields(email: String, password: String, firstName: String, lastName: String): Int?
    fun validateUserFields(email: String, password: String): Int?
    fun validateUserFields(email: String): Int?
}
