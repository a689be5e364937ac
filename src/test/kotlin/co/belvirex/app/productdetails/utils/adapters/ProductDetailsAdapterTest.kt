/*
 * Tests ProductDetailsAdapter inside a RecyclerView that fills a Robolectric activity. The
 * PDPStateListener is a java.lang.reflect.Proxy that records each call's method name and arguments
 * in `calls`. Each test assigns adapter.items, notifies the adapter and runs layOut so rows are
 * created, bound and laid out. Only then do visibleTexts and viewWithText walk the view tree. The
 * first test checks the rendered text, the order and arguments of listener calls from five taps,
 * and a price update from a selection payload. The second checks that a rebound countdown row
 * listens only to its new timer.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.utils.pokos.CountdownTimerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The product page's blocks show a product from their view items, hand the person's taps to the
 * page's listener, and follow a selection change.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsAdapterTest {

    /**
     * Entries are kept in call order, and the tests index into it (calls[0], calls[2]…), so the
     * order of taps fixes the expected indices.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * One proxy answers every listener method. It records the call and returns null, which the
     * proxy can hand back only for methods whose return type is not a primitive.
     */
    private val listener = Proxy.newProxyInstance(
        PDPStateListener::class.java.classLoader, arrayOf(PDPStateListener::class.java)
    ) { _, method, args ->
        calls += method.name to args.orEmpty().toList()
        null
    } as PDPStateListener

    @Test
    fun blocksShowAProductAndFollowTheChosenVariant() {
        val (adapter, list) = shownAdapter()
        // One option with two values. Navy is value 0 and Oat is value 1, so tapping Oat reports
        // ProductOptionValueSelected(0, 1): option 0, value 1.
        val colours = ProductOptionInlineViewItem(
            "Colour", ProductOptionType.PRODUCT, listOf(
                ProductOptionValueInlineViewItem("Navy", true, true, 0xFF000080.toInt()),
                ProductOptionValueInlineViewItem("Oat", false, true, 0xFF000080.toInt())
            )
        )
        // Five blocks in this order: gallery, product info, variant selector, payment and
        // description. The ids of favoriteButton and imageView are looked up among these rows.
        adapter.items = listOf(
            GalleryViewItem(listOf("https://cdn.example.invalid/a.jpg"), 0, true, true, false, false, null),
            ProductInfoViewItem("Merino Crew Knit", "$120.00", true, "$150.00", co.belvirex.app.R.color.black, false, null, 0, null),
            VariantSelectionInlineViewItem(listOf(colours)),
            PaymentViewItem(ProductAvailabilityType.AVAILABLE, "Add to bag"),
            ProductDescriptionViewItem("Description", DisplayMethod.MODAL, "<p>Soft merino</p>", false)
        )
        adapter.notifyDataSetChanged()
        layOut(list)

        val texts = visibleTexts(list)
        listOf("Merino Crew Knit", "Colour", "Navy", "Oat", "Add to bag", "Description").forEach {
            assertTrue("$it in $texts", texts.any { text -> text.contains(it) })
        }
        // Both prices must sit in one text view, not merely somewhere on screen.
        assertTrue(texts.toString(), texts.any { it.contains("$120.00") && it.contains("$150.00") })

        // The five taps map one-to-one onto the expected names. Oat gives onStateChanged, the bag
        // button gives addToCartAttempt, Description gives openProductDescription, the favourite
        // gives onStateChanged with ToggleFavorite(true), and the image gives
        // openFullImageSharedActivity.
        viewWithText(list, "Oat").performClick()
        viewWithText(list, "Add to bag").performClick()
        viewWithText(list, "Description").performClick()
        list.findViewById<View>(co.belvirex.app.productdetails.R.id.favoriteButton).performClick()
        // The image view itself may not be clickable, so the tap goes to its nearest clickable
        // ancestor.
        clickable(list.findViewById(co.belvirex.app.productdetails.R.id.imageView)).performClick()
        assertEquals(
            listOf("onStateChanged", "addToCartAttempt", "openProductDescription", "onStateChanged", "openFullImageSharedActivity"),
            calls.map { it.first }
        )
        assertEquals(PDPAction.ProductOptionValueSelected(0, 1), calls[0].second[0])
        assertEquals(listOf("Description", "<p>Soft merino</p>"), calls[2].second)
        assertEquals(PDPAction.ToggleFavorite(true), calls[3].second[0])
        // The opened image's URL is the call's second argument.
        assertEquals("https://cdn.example.invalid/a.jpg", calls[4].second[1])

        // The person picks another variant: the price block shows its price.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, PDPPayload.SelectedProductOptionsChanged(
            null, null, null, "", 0, "$130.00", false, null, co.belvirex.app.R.color.black
        ))
        // The payload triggers a partial rebind; layOut runs it so the new price can be read.
        layOut(list)
        val afterTexts = visibleTexts(list)
        assertTrue(afterTexts.toString(), afterTexts.contains("$130.00"))
    }

    /** A countdown row bound again to another block's timer follows that timer alone. */
    @Test
    fun aReboundCountdownFollowsOnlyItsNewTimer() {
        val (adapter, list) = shownAdapter()
        // Without an item animator, a changed item keeps its holder; RecyclerView's default
        // animator would bind the change to a separate holder, and the identity check below would
        // fail.
        list.itemAnimator = null
        // Each timer gets its own fresh live data; only hasFinished is driven here.
        fun timer() = CountdownTimerData(MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData())
        val (first, second) = timer() to timer()
        adapter.items = listOf(CountdownTimerViewItem("Sale ends in", null, first))
        adapter.notifyDataSetChanged()
        layOut(list)
        val holder = list.findViewHolderForAdapterPosition(0)
        adapter.items = listOf(CountdownTimerViewItem("Sale ends in", null, second))
        adapter.notifyItemChanged(0)
        layOut(list)
        // The same holder was bound twice, first to `first` and then to `second`.
        assertTrue(holder === list.findViewHolderForAdapterPosition(0))

        // The old timer finishing must produce no call; only the new timer's finish reaches the
        // listener, exactly once.
        first.hasFinished.value = true
        assertEquals(emptyList<String>(), calls.map { it.first })
        second.hasFinished.value = true
        assertEquals(listOf("onCountdownTimerFinished"), calls.map { it.first })
    }

    /** The adapter on a list that fills an activity's screen. */
    private fun shownAdapter(): Pair<ProductDetailsAdapter, RecyclerView> {
        // setup() runs the activity through create, start and resume, so lifecycle-bound observers
        // in rows are active.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ProductDetailsAdapter(activity, listener)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // Attaching the list to the activity's window is what lets rows be laid out and clicked.
        activity.setContentView(list)
        return adapter to list
    }

        /**
         * The first idle runs posted adapter work. A fixed 1080×6000 px exact size is then tall
         * enough to bind every row tested here. The second idle runs work posted during layout.
         */
        private fun layOut(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 6000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun visibleTexts(view: View): List<String> {
        // A hidden view drops its whole subtree, so text in hidden rows is never reported.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** The clickable view around the visible text (the text itself, or its row). */
    private fun viewWithText(root: View, text: String): View {
        // Depth-first: the first visible TextView whose whole text equals `text` wins; partial
        // matches don't count.
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        }
        return clickable(find(root) ?: error("no $text"))
    }

    private fun clickable(start: View): View {
        var view = start
        // Climbs parents until one is clickable. At the root, whose parent is not a View, it stops
        // and returns a view that may not be clickable.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }
}
