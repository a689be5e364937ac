/*
 * init must run first: it takes the collection and the prior choice from the dialog data and sets
 * both LiveData values from them. selectedCategories holds only categories with at least one
 * chosen filter, matched to the offered ones by title, and every change replaces the list and sets
 * it again.
 */
package co.belvirex.app.collection.modules.filters

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.modules.base.BaseViewModel
import com.shopify.buy3.Storefront

/**
 * The filter dialog: the categories offered ([filterCategoriesLiveData]) and, for each, the
 * filters chosen so far ([updateCategoriesLiveData]).
 */
class FilterViewModel : BaseViewModel() {

    val filterCategoriesLiveData = MutableLiveData<List<FilterCategory>>()
    val updateCategoriesLiveData = MutableLiveData<List<FilterCategory>>()

    private var collection: Storefront.Collection? = null
    private var selectedCategories: List<FilterCategory> = listOf()

    fun init(filterDialogData: FilterDialogData) {
        collection = filterDialogData.collection
        selectedCategories = filterDialogData.filterQuery?.filterCategories.orEmpty()
        filterCategoriesLiveData.value = filterDialogData.filterCategories
        updateCategoriesLiveData.value = selectedCategories
    }

    /**
     * Categories match by title, and the filter by its equals.
     */
    fun isSelected(category: FilterCategory, filter: Filter): Boolean =
        selectedCategories.any { it.title == category.title && filter in it.filters }

    /** Chooses the filter, or leaves it when it was chosen. */
    fun onFilterClicked(category: FilterCategory, filter: Filter) {
        val chosen = selectedCategories.firstOrNull { it.title == category.title }?.filters.orEmpty()
        // A toggle: with a and b chosen, tapping b leaves a, and tapping c gives a, b and c.
        val filters = if (filter in chosen) chosen - filter else chosen + filter
        // The category is taken out and added back at the end only while it keeps a filter, so
        // tapping its last filter drops it.
        selectedCategories = selectedCategories.filter { it.title != category.title } +
            listOfNotNull(FilterCategory(category.title, filters).takeIf { filters.isNotEmpty() })
        updateCategoriesLiveData.value = selectedCategories
    }

    fun clearFilters() {
        selectedCategories = listOf()
        updateCategoriesLiveData.value = selectedCategories
    }

    fun applyFilters(applyFilters: (FilterQuery) -> Unit) {
        applyFilters(FilterQuery(collection, selectedCategories))
    }
}
