/*
 * Adds two paged gallery fetches to the inherited on/off toggle. The first defaults to page 1 of
 * the whole shop and hands back the raw response. The second takes every argument explicitly and
 * hands back only the posts.
 */
package co.belvirex.app.utils.dataSources.foursixty

import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.models.foursixty.FourSixtyResponse
import co.belvirex.app.utils.dataSources.IntegrationToggleInterface

interface FourSixtyDataSourceInterface : IntegrationToggleInterface {

    /**
     * Page [nextPage] of the gallery, of the whole shop or, with [productRawId], of one product.
     */
    fun fetchFourSixtyModels(
        productRawId: String? = null,
        nextPage: Int = 1,
        success: (FourSixtyResponse) -> Unit,
        error: ((Throwable) -> Unit)? = null
    )

    /**
     * Page [initialPageNumber] of [pageSize] posts that tag the product [productId] (raw id).
     */
    fun fetchFourSixtyModels(
        productId: String,
        onSuccess: (List<FourSixtyModel>) -> Unit,
        onFailure: (Throwable) -> Unit,
        initialPageNumber: Int,
        pageSize: Int
    )
}
