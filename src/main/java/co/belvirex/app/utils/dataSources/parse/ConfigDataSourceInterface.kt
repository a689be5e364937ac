/*
 * The three Parse connection values the app needs, each a non-null string.
 */
package co.belvirex.app.utils.dataSources.parse

interface ConfigDataSourceInterface {

    fun getParseApplicationId(): String

    fun getParseClientKey(): String

    fun getParseServer(): String
}
