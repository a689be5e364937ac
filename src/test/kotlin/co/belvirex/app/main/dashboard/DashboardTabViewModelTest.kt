package co.belvirex.app.main.dashboard

import android.os.Looper
import co.belvirex.app.awaitMain
import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's shoppable-instagram block gets the Foursixty posts of the seed's feed, with their tagged products, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DashboardTabViewModelTest {

    @Test
    fun fillsTheShoppableInstagramBlockWithTheFeedsPosts() {
        startWithTheSeedsApp()
        val section = BelvirexConfiguration.app!!.settings!!.getMultiBlocks().first()

        val viewModel = DashboardTabViewModel()
        val posts = awaitMain<List<FourSixtyModel>> { answer ->
            viewModel.blocksLiveData.observeForever { blocks ->
                blocks.firstOrNull { it.type == "shoppable-instagram" }?.fourSixtyModels?.takeIf { it.isNotEmpty() }?.let(answer)
            }
            viewModel.init(section.name)
        }

        // foursixty.json's five posts, newest first, each tag filled from the catalogue.
        assertEquals(5, posts.size)
        assertEquals("https://cdn.example.invalid/belvirex/foursixty/weekend-market.jpg", posts[0].mainImageUrl)
        val dress = posts[0].products[0]
        assertEquals(listOf("7006", "Silk Slip Dress", "$189.00", "https://cdn.example.invalid/belvirex/products/silk-slip-dress-1.jpg"),
            listOf(dress.remoteId, dress.title, dress.price, dress.imageUrl))
        assertEquals(listOf(0.48f, 0.52f), listOf(dress.x, dress.y))
        assertEquals(listOf("Linen Relaxed Shirt", "Wide Leg Trouser"), posts[1].products.map { it.title })
    }

    /** A tab given no multi-block name has nothing to load, so it shows no progress. */
    @Test
    fun aTabWithNoBlocksNameShowsNoProgress() {
        val viewModel = DashboardTabViewModel()
        viewModel.init(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(true, viewModel.progressLiveData.value)
    }
}
