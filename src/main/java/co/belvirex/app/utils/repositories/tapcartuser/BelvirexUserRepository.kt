/*
 * Gathers the signed-in customer, their token and the shop's Shopify key and store, then sends
 * them with the current app id to the identification call. The outcome reaches others only through
 * isUserIdentifiedLiveData, as true or false; authToken and defaultException are shared fields
 * that identifyUser itself never touches.
 */
package co.belvirex.app.utils.repositories.tapcartuser

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.user.UserRepository

/**
 * The signed-in customer as the back end knows them: identifying them (with their Storefront
 * token) gives the auth token of their Recharge and loyalty requests.
 */
object BelvirexUserRepository {

    /** The token of the customer's Recharge and loyalty requests; null until identified. */
    var authToken: String? = null

    /** True once the customer is identified, false when identification failed. */
    val isUserIdentifiedLiveData = MutableLiveData<Boolean>()

    /** What identification failures report when the back end gives no error of its own. */
    val defaultException = Exception("User could not be identified")

    /**
     * Identifies the signed-in customer; does nothing when no customer, token or shop is known.
     */
    fun identifyUser() {
        // Each missing piece ends the call silently. Nothing is posted, so observers keep whatever
        // value they last saw.
        val customer = UserRepository.user ?: return
        val token = UserRepository.userToken ?: return
        val app = BelvirexConfiguration.app ?: return
        val shopifyApiKey = app.shopifyApiKey ?: return
        val shopifyStore = app.shopifyStore ?: return

        // postValue works from any thread, so the result is delivered whichever thread the call
        // answers on.
        IdentifyUserCall(
            appId = AppSwitchRepository.getCurrentAppId(),
            customerTokenExpiration = token.expiration,
            success = { isUserIdentifiedLiveData.postValue(true) },
            failure = { isUserIdentifiedLiveData.postValue(false) }
        ).invoke(RawIdHelper.rawId(customer), token.token, shopifyApiKey, shopifyStore)
    }
}
