package co.belvirex.app.collection.utils.pokos

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import com.shopify.buy3.Storefront

/**
 * What the filter dialog opens with: the collection, the filter categories offered for it and the
 * filters chosen so far (null when none).
 */
data class FilterDialogData(
    val collection: Storefront.Collection,
    val filterCategories: List<FilterCategory>,
    val filterQuery: FilterQuery?
)
