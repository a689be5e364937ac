/*
 * Plain holder for the values ParseApp.getAsApp reads from a Parse "Apps" record.
 */
package co.belvirex.app.models.app

import co.belvirex.app.models.settings.Settings

data class App(
    var shopifyApiKey: String?,
    var shopifyStore: String?,
    var createdAt: String?,
    val settings: Settings?,
    val mainLogo: String?,
    val appIcon: String?,
    var title: String?,
    var nativeCheckout: Boolean,
    var storeLocations: List<StoreLocator>,
    var access: Access?
)
