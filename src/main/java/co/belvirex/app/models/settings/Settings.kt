/*
 * Models the settings document that Gson fills from JSON, with each property tied to its key by
 * @SerializedName; most lists default to empty when the key is absent, while single objects stay
 * null. Helper methods derive views from these raw fields: collection ids for navigation, menu
 * casing, a multi-block list that falls back to the flat blocks, and typed integrations.
 * Integrations are kept as raw JsonObjects and turned into typed objects only when getIntegrations
 * is called with a Gson instance, so each call parses them again.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.models.settings.integrations.loyalty.LoyaltySmileIntegration
import co.belvirex.app.models.settings.integrations.loyalty.LoyaltySwellIntegration
import co.belvirex.app.models.settings.integrations.promoengine.PromoEngineIntegration
import co.belvirex.app.models.settings.integrations.search.InstantSearchIntegration
import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.models.settings.integrations.search.syte.SyteIntegration
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.models.swym.SwymIntegration
import co.belvirex.app.utils.enums.IntegrationsValues
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Settings {

    @SerializedName("menu")
    @Expose
    var menu: List<SettingsMenu>? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("settings")
    @Expose
    var settings: InnerSettings? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("navigation")
    @Expose
    var navigationItems: List<NavigationItem>? = null

    @SerializedName("config")
    @Expose
    var promoConfig: PromoConfig? = null

    @SerializedName("objectId")
    @Expose
    var objectId: String? = null

    @SerializedName("themeOptions")
    @Expose
    var themeOptions: ThemeOptions? = null

    @SerializedName("blocks")
    @Expose
    var blocks: List<SettingsBlock>? = null

    @SerializedName("freeGift")
    @Expose
    var freeGift: co.belvirex.app.utils.repositories.freegift.FreeGiftOffer? = null

    @SerializedName("installmentPayment")
    @Expose
    var installmentPayment: InstallmentPayment? = null

    @SerializedName("multiBlockSections")
    @Expose
    var multiBlockSections: List<MultiBlock> = listOf()

    @SerializedName("pdpBlocks")
    @Expose
    var pdpBlocks: List<MultiPDPBlock> = listOf()

    /**
     * Raw entries whose concrete type depends on their name key; getIntegrations maps them to
     * Integration subclasses.
     */
    @SerializedName("integrations")
    @Expose
    var integrationsJsons: List<JsonObject> = listOf()

    @SerializedName("filters")
    @Expose
    var filterCategories: List<FilterCategory> = listOf()

    @SerializedName("paymentMethods")
    @Expose
    var paymentMethods: List<PaymentMethod> = listOf()

    @SerializedName("locations")
    @Expose
    var storeLocatorConfigs: List<StoreLocatorConfig> = listOf()

    // Falls back to the first sub item's collection, then to 0
    fun getNavigationItemsIds(): List<Long>? {
        // A null collectionId falls back to the first sub item's id, then to 0. An empty non-null
        // subItems list also falls through to 0.
        return navigationItems?.map { it.collectionId ?: it.subItems?.firstOrNull()?.collectionId ?: 0L }
    }

    /**
     * Judges casing from only the last character of the first menu title, so "SHOP" gives true and
     * "Shop" gives false. A trailing digit or space gives false. The result is null when menu, its
     * first item or the title is null, or the title is empty.
     */
    fun isMenuUpperCase(): Boolean? {
        return menu?.firstOrNull()?.title?.lastOrNull()?.isUpperCase()
    }

    fun getMultiBlocks(): List<MultiBlock> {
        // With no multi-block sections, the flat blocks list (or an empty list when blocks is
        // null) is wrapped in one MultiBlock with an empty name, so callers get at least one
        // section either way.
        return if(multiBlockSections.isEmpty()) {
            listOf(MultiBlock("", blocks ?: listOf()))
        }else{
            multiBlockSections
        }
    }

    /**
     * Entries whose parse fails come back null and are dropped by mapNotNull. An unknown or
     * missing name still yields a base Integration rather than being skipped.
     */
    fun getIntegrations(gson: Gson): List<Integration> {
        return integrationsJsons.mapNotNull { jsonIntegration ->
            val integrationName = getIntegrationName(jsonIntegration)
            parseIntegrationByName(integrationName, jsonIntegration, gson)
        }
    }

    private fun getIntegrationName(jsonIntegration: JsonObject): String? {
        return try {
            // A missing name key gives null. A name that is not a primitive, such as a nested
            // object, makes asString throw, and the catch turns that into null too.
            jsonIntegration.get("name")?.asString
        } catch (_: Exception) {
            null
        }
    }

    private fun parseIntegrationByName(
        integrationName: String?,
        jsonIntegration: JsonObject,
        gson: Gson
    ): Integration? {
        // The name is compared with each IntegrationsValues value in turn. A null or unmatched
        // name falls to the base Integration class.
        val integrationClass: Class<out Integration> = when (integrationName) {
            IntegrationsValues.ALGOLIA.value -> AlgoliaIntegration::class.java
            IntegrationsValues.INSTANT_SEARCH.value -> InstantSearchIntegration::class.java
            IntegrationsValues.LOYALTY_SMILE_ENTERPRISE.value -> LoyaltySmileIntegration::class.java
            IntegrationsValues.LOYALTY_SWELL.value -> LoyaltySwellIntegration::class.java
            IntegrationsValues.PROMO_ENGINE.value -> PromoEngineIntegration::class.java
            IntegrationsValues.SPOT.value -> SpotIntegration::class.java
            IntegrationsValues.SWYM.value -> SwymIntegration::class.java
            IntegrationsValues.SYTE.value -> SyteIntegration::class.java
            else -> Integration::class.java
        }

        return try {
            // Content that does not fit the chosen class is caught and turned into null, which
            // getIntegrations then filters out.
            gson.fromJson(jsonIntegration, integrationClass)
        } catch (_: Exception) {
            null
        }
    }
}
