/*
 * Finds products related to a given product in two steps. First, the related-products data source
 * returns related IDs for the product's raw ID, and then the products data source resolves those
 * IDs to Storefront products. A failure in either step gives an empty result instead of
 * propagating. The collaborators default to shared singletons and can be replaced through the
 * constructor.
 */
package co.belvirex.app.productdetails.utils.repositories.relatedproducts

import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSource
import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSourceInterface
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SuspendAsyncHelper

import com.shopify.buy3.Storefront

class RelatedProductsRepository(
    private val relatedProductsDataSource: NostoDataSourceInterface = NostoDataSource,
    private val productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val logger: LogInterface = Logger
) : RelatedProductsRepositoryInterface {

    override suspend fun getRelatedProducts(
        product: Storefront.Product,
        relationship: NostoRelationship
    ) = run {
        val relatedIds = try {
            // Turns the callback-based fetch into a suspend call, and a thrown failure is logged
            // and treated as no related IDs.
            SuspendAsyncHelper.runAsSuspendAsync<List<String>> { success, failure ->
                relatedProductsDataSource.fetchRelatedProducts(
                    rawIdHelper.rawId(product),
                    relationship,
                    success,
                    failure
                )
            }
        } catch (throwable: Throwable) {
            logger.logError("RelatedProductsRepository", "Failed to fetch related products", throwable)
            emptyList<String>()
        }
        // This still runs with an empty ID list after a failed first step, and errors here return
        // an empty list without being logged.
        try {
            productsDataSource.findProductsById(relatedIds)
        } catch (throwable: Throwable) {
            emptyList<Storefront.Product>()
        }
    }
}
