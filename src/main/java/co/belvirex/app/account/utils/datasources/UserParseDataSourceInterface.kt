package co.belvirex.app.account.utils.datasources

/**
 * The Parse back end's record of which customer uses which device of which app.
 */
interface UserParseDataSourceInterface {
    /** Throws when the back end fails or does not answer success. */
    suspend fun identifyUserToDevice(shopifyUserId: String?, appId: String?, deviceId: String?)
}
