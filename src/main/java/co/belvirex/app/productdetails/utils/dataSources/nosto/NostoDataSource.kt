/*
 * Reports Nosto as enabled when its integration is configured and fetches related product ids for
 * a product from the Nosto service. The integration is read anew on each access, so the key used
 * for authorization reflects current settings. A fetch builds a request body for the product and
 * relationship, sends it with a fresh client, and parses the JSON reply into a list of full
 * product ids that goes to the success callback.
 */
package co.belvirex.app.productdetails.utils.dataSources.nosto

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.models.RelatedProductsRequest
import co.belvirex.app.productdetails.utils.apiservices.RelatedProductsService
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.getAsFullProductId
import co.belvirex.app.utils.helpers.BasicAuthHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

import com.google.gson.JsonObject

object NostoDataSource: NostoDataSourceInterface {

    /**
     * Each read queries IntegrationsValues again; nothing is cached in this object.
     */
    private val nostoIntegration: Integration?
        get() {
            return IntegrationsValues.getIntegration(IntegrationsValues.NOSTO)
        }

    /**
     * Presence of the integration alone counts as enabled; its enabled flag is not checked here.
     */
    override fun isEnabled(): Boolean = nostoIntegration != null

    private val authKey: String?
        get() {
            val nostoKey = nostoIntegration?.key
            // The Nosto key is used as the basic-auth password.
            return BasicAuthHelper.value(password = nostoKey)
        }

    override fun fetchRelatedProducts(productId: String, relationship: NostoRelationship, success: ((List<String>) -> Unit)?, failure: ((Throwable) -> Unit)?) {
        val requestBody = RelatedProductsRequest().apply { buildQuery(productId, relationship) }
        // A new client is created on every fetch, sending authKey under the "Authorization"
        // header.
        val client = RetrofitHelper.createClient(IntegrationsValues.NOSTO.url, authKey, "Authorization").create(RelatedProductsService::class.java)
        val call = client.fetchRelatedProducts(requestBody)
        call.runService(
            { success?.invoke(parseProductIds(it)) },
            // Falls back to a generic error when the request fails without one
            { e -> failure?.invoke(e ?: Throwable("Failed to fetch Nosto related products")) }
        )
    }

    /**
     * Walks data.recos.related.primary and keeps each element's productId, dropping entries
     * without one; e.g. primary [{"productId":"12"},{}] gives one id, converted by
     * getAsFullProductId. A missing level at any depth yields an empty list.
     */
    fun parseProductIds(json: JsonObject): List<String> {
        return json.getAsJsonObject("data")?.getAsJsonObject("recos")?.getAsJsonObject(
            "related")
            ?.getAsJsonArray("primary")?.mapNotNull { element ->
                element.asJsonObject?.get("productId")?.asString?.getAsFullProductId()
            }
            ?: listOf()
    }
}
