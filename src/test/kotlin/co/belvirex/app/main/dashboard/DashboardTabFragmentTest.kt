package co.belvirex.app.main.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.awaitMain
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSource
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A home tab shows its section's blocks, as the start loaded them from parse-server and the Storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardTabFragmentTest {

    @Test
    fun showsTheFirstSectionsBlocks() {
        startWithTheSeedsApp()
        val section = BelvirexConfiguration.app!!.settings!!.getMultiBlocks().first()
        // Prices in the shop's own currency, which the start selects.
        MultiCurrencyRepository.updateSelectedCurrency("AUD")
        awaitMain<Unit> { done -> BlocksDataSource.processFirstMultiBlock { done(Unit) } }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DashboardTabFragment.newInstance(section.name)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(co.belvirex.app.main.R.id.recyclerView)
        // Every block of the section, but the recently viewed one: a first run has viewed nothing.
        assertEquals(section.blocks.count { it.type != "recently-viewed" }, list.adapter?.itemCount)
        // The blocks' products answer from the Storefront stand-in after the first layout.
        val deadline = System.currentTimeMillis() + 30_000
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // The seed's first section: a banner over New Arrivals, and New Arrivals' products with their prices.
        val expected = listOf("New Arrivals", "Linen Relaxed Shirt", "$79.95 - $84.95")
        do {
            Thread.sleep(10)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            shadowOf(Looper.getMainLooper()).idle()
            texts.clear()
            collect(list)
        } while (!texts.containsAll(expected) && System.currentTimeMillis() < deadline)
        assertTrue(texts.toString(), texts.containsAll(expected))
    }
}
