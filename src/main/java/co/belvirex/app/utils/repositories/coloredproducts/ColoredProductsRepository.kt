/*
 * Finds products that are color variants of a given Shopify product, using one of two data sources
 * chosen by the current store. The suspend path builds a query from the product as the theme's
 * related-products config directs, fetches up to 20 products, and then filters them by query and
 * availability. The callback path runs only for enabled stores: it builds a store-specific query,
 * filters results with filterProductColors, and falls back to the input product alone.
 */
package co.belvirex.app.utils.repositories.coloredproducts

import co.belvirex.app.models.settings.themeoptions.relatedproducts.RelatedProductsConfig
import co.belvirex.app.models.settings.themeoptions.relatedproducts.SearchQuery
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.coloredproducts.ColoredProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.coloredproducts.ISawItFirstColoredProductsDataSource
import co.belvirex.app.utils.dataSources.coloredproducts.ShopifyColoredProductsDataSource
import co.belvirex.app.utils.enums.colorrelatedproducts.SearchQueryType
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getFirstItemFromSplittedString
import co.belvirex.app.utils.extensions.getTextAfterDash
import co.belvirex.app.utils.extensions.shopify.canonicalTag
import co.belvirex.app.utils.extensions.shopify.filterProductColors
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.extensions.shopify.titleHasMoreThanOneWord
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository.isAnyFashionNova
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository.isFIGS
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository.isISawItFirst
import com.shopify.buy3.Storefront

object ColoredProductsRepository : ColoredProductsRepositoryInterface {

    private val defaultProductLimit = 20

    /**
     * Evaluated on every call, so the data source always follows the store ShopifyStoreRepository
     * currently reports.
     */
    private fun getDataSource(): ColoredProductsDataSourceInterface =
        if (ShopifyStoreRepository.isISawItFirst()) ISawItFirstColoredProductsDataSource
        else ShopifyColoredProductsDataSource

    override suspend fun fetchColoredProducts(product: Storefront.Product): List<Storefront.Product> {
        // Any missing config, or a product that yields no query, returns an empty list before any
        // fetch.
        val themeOptions = BelvirexConfiguration.themeOptions ?: return emptyList()
        val relatedProductsConfig = themeOptions.relatedProductsConfig ?: return emptyList()
        val searchQueryConfig = relatedProductsConfig.searchQuery ?: return emptyList()
        val searchQuery = buildSearchQuery(product, searchQueryConfig) ?: return emptyList()

        // Any Exception from the fetch becomes an empty list, so callers see a failure and no
        // matches alike.
        val fetchedProducts = try {
            fetchColoredProducts(searchQuery)
        } catch (e: Exception) {
            emptyList<Storefront.Product>()
        }

        return filterProducts(
            searchQuery = searchQuery,
            products = fetchedProducts,
            searchQueryConfig = searchQueryConfig,
            relatedProductsConfig = relatedProductsConfig
        )
    }

    private fun buildSearchQuery(
        product: Storefront.Product,
        searchQueryConfig: SearchQuery
    ): String? {
        // Types other than these four yield no query.
        var queryString: String? = when (searchQueryConfig.type) {
            SearchQueryType.PRODUCT_TAGS -> getSearchQueryByTags(product, searchQueryConfig)
            SearchQueryType.VARIANT_SKU -> product.firstVariant?.sku
            SearchQueryType.PRODUCT_HANDLE -> product.handle
            SearchQueryType.PRODUCT_TITLE -> product.title
            else -> null
        }

        if (queryString == null) return null

        // Each step keeps the previous string when its config is absent or, for the regex, nothing
        // matches; e.g. title "Red Dress 123", regex "\d+" and rawValue "sku" give "sku:123".
        queryString = applyRegexToQuery(queryString, searchQueryConfig) ?: queryString
        queryString = addFilterParamToQuery(queryString, searchQueryConfig) ?: queryString

        return queryString
    }

    private fun getSearchQueryByTags(
        product: Storefront.Product,
        searchQueryConfig: SearchQuery
    ): String? {
        val tagName = searchQueryConfig.tagName ?: return null
        // Substring match: returns the first tag that contains tagName, or null when none does.
        return product.tags.firstOrNull { tag -> tag.contains(tagName) }
    }

    private fun applyRegexToQuery(query: String, searchQueryConfig: SearchQuery): String? {
        val searchRegex = searchQueryConfig.regex ?: return null
        // Compiled on every call, including once per fetched product during filtering; a pattern
        // that fails to compile throws here.
        val regex = Regex(searchRegex)
        // Only the first match is kept.
        return regex.find(query)?.value
    }

    private fun addFilterParamToQuery(query: String, searchQueryConfig: SearchQuery): String? {
        val filterParam = searchQueryConfig.filterParam ?: return null
        val searchParamName = filterParam.rawValue ?: return null
        return "$searchParamName:$query"
    }

    private fun filterProducts(
        searchQuery: String,
        products: List<Storefront.Product>,
        searchQueryConfig: SearchQuery,
        relatedProductsConfig: RelatedProductsConfig
    ): List<Storefront.Product> {
        var filteredProducts = products

        // Rebuilds each result's query with the same config and keeps only exact matches with the
        // source product's query.
        if (relatedProductsConfig.filterBySearchQuery) {
            filteredProducts = filteredProducts.filter { product ->
                buildSearchQuery(product, searchQueryConfig) == searchQuery
            }
        }

        if (relatedProductsConfig.filterAvailableForSale) {
            filteredProducts = filteredProducts.filter { product -> product.isAvailableForSale() }
        }

        return filteredProducts
    }

    /**
     * Adapts the callback-based data source into a suspend call.
     */
    private suspend fun fetchColoredProducts(query: String): List<Storefront.Product> {
        return SuspendAsyncHelper.runCancellableRequestAsSuspendAsync { success, error ->
            getDataSource().fetchColoredProducts(query, defaultProductLimit, success, error)
        }
    }

    override fun isEnabled(): Boolean {
        return BelvirexConfiguration.app?.shopifyStore.equalsToAny(
            "fnovadev2",
            "fnova",
            "isawitfirst-london",
            "teddyblakestore",
            "shopjournelle",
            "figsscrubs"
        )
    }

    override fun fetchColoredProducts(
        product: Storefront.Product,
        styleCode: String,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?,
    ): CancellableRequest? {
        // Non-researchable titles, including every title while disabled, get an empty list
        // synchronously and a null request.
        return if (isResearchableTitle(product)) {
            val baseTitle = getProductTitle(product)
            val query = buildProductQuery(styleCode, baseTitle, product)

            if (query == null) {
                success(emptyList())
                null
            } else {
                // Read before the async call so filtering compares results against the source
                // product's canonical tag.
                val originalCanonicalTag = product.canonicalTag
                getDataSource().fetchColoredProducts(query, defaultProductLimit, { products ->
                    val filteredProducts =
                        products.filterProductColors(baseTitle, originalCanonicalTag, styleCode, query)
                    when {
                        // When filtering removes everything, the caller still gets a list holding
                        // the source product.
                        filteredProducts.isEmpty() -> success(listOf(product))
                        else -> success(filteredProducts)
                    }
                }, error)
            }
        } else {
            success(emptyList())
            null
        }
    }

    /**
     * Checks run in order, so the first true store check wins; a null result makes the caller
     * report an empty list without fetching, e.g. a null handle or one ending in a dash.
     */
    private fun buildProductQuery(styleCode: String, title: String, product: Storefront.Product): String? =
        when {
            isFIGS() -> styleCode
            isAnyFashionNova() -> "title:$title"
            // Last dash-separated segment of the handle
            isISawItFirst() -> product.handle?.let { Regex("[^-]+$").find(it)?.value }
            else -> title
        }

    /**
     * One store family also requires a multi-word title; every other enabled store passes.
     */
    private fun isResearchableTitle(product: Storefront.Product): Boolean =
        isEnabled() && ((isAnyFashionNova() && product.titleHasMoreThanOneWord()) || !isAnyFashionNova())

    /**
     * A null title becomes an empty string.
     */
    private fun getProductTitle(product: Storefront.Product): String =
        when {
            isAnyFashionNova() -> product.title.getFirstItemFromSplittedString() ?: ""
            isFIGS() -> product.title.getTextAfterDash()
            else -> product.title ?: ""
        }
}
