package co.belvirex.app.loyalty

import co.belvirex.app.awaitMain
import co.belvirex.app.productdetails.awaitValue
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import com.google.gson.JsonParser

/**
 * The seed's app with [programme] ("loyalty-smile-enterprise" or "loyalty-swell") as its loyalty
 * integration, and a new customer signed in and identified (a member with the programme's sign-up
 * points); the account counts as older than the programme's set-up delay.
 */
fun signInWithLoyalty(programme: String): String {
    startWithTheSeedsApp()
    val settings = BelvirexConfiguration.app!!.settings!!
    settings.integrationsJsons = settings.integrationsJsons.filterNot { it.get("name")?.asString?.startsWith("loyalty") == true } +
        JsonParser.parseString("""{"name": "$programme", "enabled": true, "customerBannerUrl": "https://cdn.belvirex.test/loyalty.png"}""").asJsonObject
    BelvirexUserRepository.authToken = null
    val email = "loyal-${System.nanoTime()}@example.com"
    awaitMain<Any> { done -> UserRepository.createCustomer("Lea", "Loyal", email, "secret-42", done, done) }
    awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
    PreferencesHelper.userAccountCreationTime = 0L
    return awaitValue { BelvirexUserRepository.authToken }.let { email }
}
