/*
 * Contract for a referral programme: an on/off check, a setup step, and an asynchronous offer
 * lookup that reports either a code or an exception.
 */
package co.belvirex.app.utils.dataSources.referfriend

/**
 * A refer-a-friend programme.
 */
interface ReferFriendDataSource {

    fun isEnabled(): Boolean

    /** Sets the programme's SDK up; called at start when it is enabled. */
    fun setup()

    /** Loads the signed-in customer's offer: its code, or the failure. */
    fun loadOffer(success: (String) -> Unit, failure: (Exception) -> Unit)
}
