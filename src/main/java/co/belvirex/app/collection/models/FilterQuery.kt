package co.belvirex.app.collection.models

import co.belvirex.app.models.settings.FilterCategory
import com.shopify.buy3.Storefront

/**
 * The filters chosen for a collection: for each category, the filters chosen in it. Two queries
 * with the same collection and choices are equal, so paging goes on only while the query stays.
 */
data class FilterQuery(
    val collection: Storefront.Collection?,
    val filterCategories: List<FilterCategory> = listOf()
) {
    /** True when at least one filter is chosen. */
    val hasFilters: Boolean
        get() = filterCategories.any { it.filters.isNotEmpty() }
}
