/*
 * Needs only the customer id; the data source also takes app and device ids.
 */
package co.belvirex.app.account.utils.repositories

interface UserParseRepositoryInterface {
    /** Tells the back end, once per install, that the signed-in customer uses this device. */
    suspend fun identifyUserToDevice(shopifyUserId: String?)
}
