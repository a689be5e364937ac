/*
 * Contract for fetching the ids of related products from Nosto. Both callbacks are nullable, so a
 * caller can ignore either outcome.
 */
package co.belvirex.app.productdetails.utils.dataSources.nosto

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship

interface NostoDataSourceInterface {

    /**
     * Lets callers skip the request when Nosto is not available.
     */
    fun isEnabled(): Boolean

    /** The Storefront ids of the products Nosto relates to the product of raw id productId. */
    fun fetchRelatedProducts(
        productId: String,
        relationship: NostoRelationship,
        success: ((List<String>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    )
}
