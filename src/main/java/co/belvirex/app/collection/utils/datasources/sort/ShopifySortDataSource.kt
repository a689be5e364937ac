/*
 * Loads a collection's products from the Shopify Storefront API in a chosen sort order, six
 * products per page. The sort options are built from every ShopifySortOptionType value, each with
 * a localized title. fetchSortedProducts keeps a page cursor and a page counter in state that this
 * singleton shares across all callers. Passing fetchNextPage = false or calling resetSearch starts
 * over from the first product. Each successful response stores the last cursor, so the next page
 * request continues from it, and canFetchMoreProducts reads that stored state.
 */
package co.belvirex.app.collection.utils.datasources.sort

import co.belvirex.app.collection.models.sort.ShopifySortOption
import co.belvirex.app.collection.utils.enums.ShopifySortOptionType
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.extensions.shopify.lastCursor
import co.belvirex.app.utils.extensions.shopify.productsItems
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront

internal object ShopifySortDataSource : SortDataSourceInterface {
    
    /**
     * Cursor of the last product in the most recent response; it is null before the first response
     * and after a reset.
     */
    private var pageCursor: String? = null
    /**
     * A value of 0 means no page has loaded yet. A success raises it to at least 1, and each
     * next-page request adds one more.
     */
    private var page: Int = 0
    
    override fun getSortOptions(): List<BaseSortOption> = ShopifySortOptionType.values().let {
        it.map { option ->
            ShopifySortOption(
                sortName = ResourceRepository.getString(option.title),
                sortKey = option.sortKey,
                isReverse = option.isReverse,
            )
        }
    }
    
    override fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        success: (List<Storefront.Product>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest? {
        
        // Only a ShopifySortOption carries a sortKey and isReverse, so any other type or null
        // fails synchronously, makes no request and returns null.
        if (sortOption !is ShopifySortOption) {
            failure(Exception("Failed to fetch sorted products. sortOption must be of type ShopifySortOption"))
            return null
        }
        
        // A fresh fetch clears the cursor so the query starts at the first product. A next-page
        // fetch keeps the cursor stored by the previous response.
        if (!fetchNextPage) {
            pageCursor = null
            page = 0
        } else {
            page++
        }
        val query = ProductQueries.queryForProducts(
            id = collection.id,
            pageCursor = pageCursor,
            productsPerPage = 6,
            sortKey = sortOption.sortKey,
            reverse = sortOption.isReverse
        )
        
        val call = ShopifyHelper.observableCall(
            query = query,
            success = { response ->
                val node = response.node
                
                val lastCursor: String?
                val products: List<Storefront.Product>
                
                if (node is Storefront.Collection) {
                    // If the node is not a Collection, the shop's product list and cursor are used
                    // instead.
                    lastCursor = node.lastCursor
                    products = node.productsItems
                } else {
                    lastCursor = response.shop.lastCursor
                    products = response.shop.productsItems
                }
                
                pageCursor = lastCursor
                if (page == 0) page = 1
                success(products)
            },
            failure = failure
        )
        return CancellableQueryGraphCallAdapter(call)
    }
    
    /**
     * This is true before any page has loaded, even with no cursor. After that it stays true only
     * while the stored cursor is non-blank. For example, page 1 with a null cursor gives false.
     */
    override val canFetchMoreProducts: Boolean
        get() = page == 0 || !pageCursor.isNullOrBlank()
    
    override fun resetSearch() {
        pageCursor = null
        page = 0
    }
    
}
