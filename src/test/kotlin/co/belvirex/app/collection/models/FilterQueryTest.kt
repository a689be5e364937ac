/*
 * Checks how one FilterQuery is read: whether it counts as filtered, and what each search data
 * source builds from it. The query is shared by every test. It holds two Category filters, one
 * Brand filter and an empty Colour category. The InstantSearch source turns it into a narrow
 * string, and an Algolia source turns it into query parameters. The Algolia case builds its query
 * only after the seeded app and the Algolia app have been set in BelvirexConfiguration.
 */
package co.belvirex.app.collection.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.collection.utils.datasources.filter.algolia.BaseAlgoliaFilterDataSource
import co.belvirex.app.collection.utils.datasources.filter.instantsearch.InstantSearchFilterDataSource
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chosen filters as each search service is asked for them. */
@RunWith(RobolectricTestRunner::class)
class FilterQueryTest {

    /**
     * The collection is built straight from JSON with only its handle, which the Algolia facet
     * filters read back as collections:all.
     */
    private val collection = Storefront.Collection(JsonParser.parseString("""{"handle": "all"}""").asJsonObject)
    private val query = FilterQuery(
        collection,
        listOf(
            FilterCategory("Category", listOf(Filter("Shirts", tag = "Shirts"), Filter("Tees", tag = "Tees"))),
            FilterCategory("Brand", listOf(Filter("Belvirex", tag = "Belvirex"))),
            FilterCategory("Colour", listOf())
        )
    )

    @Test
    fun aQueryHasFiltersOnlyWithAFilterChosen() {
        assertTrue(query.hasFilters)
        // A category with no filters doesn't count, so a query whose only category is empty has no
        // filters.
        assertFalse(FilterQuery(collection, listOf(FilterCategory("Colour", listOf()))).hasFilters)
        // Equality goes by content: a copy holding a new but equal category list equals the
        // original.
        assertEquals(query, query.copy(filterCategories = query.filterCategories.toList()))
    }

    @Test
    fun instantSearchNarrowsByCategoryAndTagPairs() {
        assertEquals(
            """[["Category","Shirts"], ["Category","Tees"], ["Brand","Belvirex"]]""",
            InstantSearchFilterDataSource.buildNarrow(query)
        )
        // With no categories there is nothing to narrow by, and the result is an empty string
        // rather than an empty array.
        assertEquals("", InstantSearchFilterDataSource.buildNarrow(FilterQuery(collection)))
    }

    @Test
    fun algoliaOrsACategorysFiltersAndAndsTheCategoriesWithinTheCollection() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        startWithTheSeedsApp()
        BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(context).fetchApplication("belvirexAlgoliaApp") })
        // The anonymous subclass turns the data source on and gives the test a way to call its
        // query builder.
        val source = object : BaseAlgoliaFilterDataSource() {
            override fun isEnabled() = true
            fun build(filterQuery: FilterQuery) = buildCollectionProductsQuery(filterQuery)
        }

        // The built query's string form is parsed as JSON so that each parameter can be read by
        // name.
        val params = JSONObject(source.build(query).toString())
        // The collection handle stands alone and must match, while each category's filters form
        // one inner array where any may match. Category tags become product_type and Brand tags
        // become vendor.
        assertEquals(
            """["collections:all",["product_type:Shirts","product_type:Tees"],["vendor:Belvirex"]]""",
            params.getJSONArray("facetFilters").toString()
        )
        // Only products with stock are asked for, twelve hits a page.
        assertEquals("inventory_quantity > 0", params.getString("filters"))
        assertEquals(12, params.getInt("hitsPerPage"))
    }
}
