/*
 * Runs the Stamped, Yotpo and TrustSpot review sources against the server set up by
 * StorefrontStandIn.connect, switching which one the settings enable. configure must run before a
 * source is used, because isEnabled and the keys come from the app held by BelvirexConfiguration.
 * The fetch and postReview callbacks are turned into blocking calls with awaitMain.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.BelvirexConfiguration
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductReviewDataSourcesTest {

    /**
     * Keyed by the integration name used in the settings JSON, so configure and the isEnabled
     * check can refer to a source by name.
     */
    private val sources = mapOf(
        "stamped" to StampedProductReviewDataSource,
        "yotpo" to YotpoProductReviewDataSource,
        "trust-spot" to TrustSpotProductReviewDataSource
    )

    /** The settings name [enabled] as the one enabled review service (with the keys of the stand-in's reviews.json). */
    private fun configure(enabled: String) {
        StorefrontStandIn.connect()
        val integrations = """[
            {"name": "stamped", "enabled": ${enabled == "stamped"}, "key": "belvirex-stamped-key"},
            {"name": "yotpo", "enabled": ${enabled == "yotpo"}, "key": "belvirex-yotpo-key"},
            {"name": "trust-spot", "enabled": ${enabled == "trust-spot"}, "key": "belvirex-trustspot-key", "trustSpotFields": {"mid": "belvirex-trustspot-mid"}}
        ]"""
        val settings = Settings().apply { integrationsJsons = JsonParser.parseString(integrations).asJsonArray.map { it as JsonObject } }
        // Replaces the whole app held by BelvirexConfiguration, so each call drops the previous
        // integrations.
        BelvirexConfiguration.setApp(App("belvirex-storefront-token", "belvirex-demo", null, settings, null, null, "Belvirex", true, emptyList(), null))
    }

    private fun product(id: Long, title: String) =
        Storefront.Product(JsonParser.parseString("""{"id":"gid://shopify/Product/$id","title":"$title"}""").asJsonObject)

    /**
     * Both success and error end the wait. An error value fails the cast to ProductReview, which
     * fails the test.
     */
    private fun fetch(source: ProductReviewDataSourceInterface, productId: String, page: Int = 1) =
        awaitMain<Any?> { done -> source.fetchProductReview(productId, page, done, done) } as ProductReview

    /**
     * Each service, when the settings name it, answers through its own route: the product's reviews with their count and
     * average, and a posted review is counted and averaged in, newest first.
     */
    @Test
    fun eachServiceAnswersThroughItsRouteWhenNamed() {
        for ((name, source) in sources) {
            configure(name)
            // Only the named source reports itself enabled. The message carries the name, so a
            // failure shows which service broke.
            assertEquals(name, listOf(name), sources.filterValues { it.isEnabled() }.keys.toList())

            val knit = fetch(source, "7002")
            assertEquals(name, 3, knit.total)
            assertEquals(name, 4.3f, knit.averageRating)
            assertEquals(name, listOf("Lea M.", "Tom B.", "Hana K."), knit.reviews.map { it.reviewerName })

            val tee = product(7004, "Organic Cotton Tee")
            for (score in listOf(5f, 2f)) {
                // A null throwable from the error callback becomes a string, so only a success
                // completes with null.
                val answer = awaitMain<Any?> { done ->
                    source.postReview(Review("Title $score", "Ana", "Text $score", score, "ana@example.com"), tee, { done(null) }, { done(it ?: "failed") })
                }
                assertEquals(name, null, answer)
            }
            val posted = fetch(source, "7004")
            assertEquals(name, 2, posted.total)
            // Averaged from the two posted scores: (5 + 2) / 2 = 3.5.
            assertEquals(name, 3.5f, posted.averageRating)
            // The 2-star review was posted last and comes first.
            assertEquals(name, listOf("Text 2.0", "Text 5.0"), posted.reviews.map { it.body })
        }
    }

    /** Stamped answers ten reviews a page with the count of all; a review the service refuses comes back as an error. */
    @Test
    fun pagesAndRefusals() {
        configure("stamped")
        val first = fetch(StampedProductReviewDataSource, "7001", 1)
        val second = fetch(StampedProductReviewDataSource, "7001", 2)
        // Twelve reviews in all: ten on page 1 and the remaining two on page 2, with both pages
        // reporting the total of 12.
        assertEquals(listOf(10, 2), listOf(first.reviews.size, second.reviews.size))
        assertEquals(listOf(12, 12), listOf(first.total, second.total))
        // No title appears on both pages, so page 2 does not repeat page 1.
        assertTrue(first.reviews.map { it.title }.intersect(second.reviews.map { it.title }.toSet()).isEmpty())

        for (name in sources.keys) {
            configure(name)
            // A score of 9 is what every service is expected to turn down.
            val refused = awaitMain<Any?> { done ->
                sources.getValue(name).postReview(Review("T", "Ana", "Text", 9f, "ana@example.com"), product(7005, "Tote"), { done(null) }, { done(it ?: "failed") })
            }
            assertTrue(name, refused != null)
        }
    }
}
