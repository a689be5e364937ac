/*
 * Reads the three Parse connection settings from system properties on every access, with nothing
 * cached, and exposes each both as a Kotlin property and through the interface getters, which just
 * return those properties.
 */
package co.belvirex.app.utils.dataSources.parse

/**
 * Where the app's Parse back end is: the application id, client key and server URL come from the
 * settings (system properties parse.application.id, parse.client.key and parse.server.url); no
 * address is built in. The server URL always ends with a slash, as the Parse SDK wants it.
 */
object ConfigDataSource : ConfigDataSourceInterface {

    const val PARSE_APPLICATION_ID = "parse.application.id"
    const val PARSE_CLIENT_KEY = "parse.client.key"
    const val PARSE_SERVER_URL = "parse.server.url"

    val parseApplicationId: String
        /**
         * The JvmName keeps this property's generated getter from clashing with the interface
         * method getParseApplicationId, which has the same JVM signature; the two settings below
         * use the same approach.
         */
        @JvmName("parseApplicationIdSetting") get() = setting(PARSE_APPLICATION_ID)

    val parseClientKey: String
        @JvmName("parseClientKeySetting") get() = setting(PARSE_CLIENT_KEY)

    val parseServer: String
        /**
         * A value that lacks a trailing slash gains one, and a value that already ends with one is
         * kept as is.
         */
        @JvmName("parseServerSetting") get() = setting(PARSE_SERVER_URL).let { if (it.endsWith("/")) it else "$it/" }

    override fun getParseApplicationId(): String = parseApplicationId

    override fun getParseClientKey(): String = parseClientKey

    override fun getParseServer(): String = parseServer

    /**
     * Throws IllegalStateException when the property is absent, empty or only whitespace, so a
     * missing setting fails on first use instead of yielding an empty value.
     */
    private fun setting(name: String): String =
        System.getProperty(name)?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("The setting $name is not set")
}
