/*
 * isExpired decides from the stored string alone whether the customer is still signed in. It
 * parses expiration with the shared simpleDateFormat and compares the result with the current
 * clock, and every path that can go wrong counts as expired.
 */
package co.belvirex.app.models.user

import co.belvirex.app.utils.extensions.simpleDateFormat
import java.util.Date

/**
 * The signed-in customer's Storefront access token and when it expires ([expiration] in
 * simpleDateFormat, as getAsString writes it).
 */
data class UserToken(
    val token: String,
    val expiration: String
)

/**
 * A missing token, or one whose expiration is unreadable or past, counts as expired: the customer
 * is signed out.
 */
fun UserToken?.isExpired(): Boolean {
    /**
     * A null receiver and an unparsable date both reach the elvis operator and return true.
     */
    val expiresAt = this?.let {
        try {
            simpleDateFormat.parse(it.expiration)
        } catch (e: java.text.ParseException) {
            null
        }
    } ?: return true
    /**
     * A token that expires exactly now already counts as expired; only an expiry strictly later
     * than now passes.
     */
    return !expiresAt.after(Date())
}

/** [UserToken.isExpired] for callers that pass the token. */
@JvmName("isTokenExpired")
fun isExpired(userToken: UserToken?): Boolean = userToken.isExpired()
