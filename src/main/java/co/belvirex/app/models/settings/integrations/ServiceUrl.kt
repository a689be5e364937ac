/*
 * Turns a settings value into a service address.
 */
package co.belvirex.app.models.settings.integrations

/**
 * An integration's service address from the settings: a whole URL as it is, a path under the
 * "belvirex.services.url" setting (a system property), e.g. "promoengine" gives
 * "http://127.0.0.1:8080/promoengine".
 */
fun resolveServiceUrl(value: String): String {
    if (value.startsWith("http://") || value.startsWith("https://")) return value
    // With no property, or a blank one, the value is returned as it is.
    val services = System.getProperty("belvirex.services.url")?.takeIf { it.isNotBlank() } ?: return value
    return "${services.trimEnd('/')}/${value.trimStart('/')}"
}
