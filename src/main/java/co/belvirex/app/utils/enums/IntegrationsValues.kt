package co.belvirex.app.utils.enums

/**
 * The "name" of each integration in the settings.
 */
enum class IntegrationsValues(val value: String) {
    ALGOLIA("algolia"),
    INSTANT_SEARCH("instant-search"),
    LOYALTY_SMILE_ENTERPRISE("smile-enterprise"),
    LOYALTY_SWELL("swell"),
    PROMO_ENGINE("promo-engine"),
    SPOT("spot"),
    SWYM("swym"),
    SYTE("syte")
}
