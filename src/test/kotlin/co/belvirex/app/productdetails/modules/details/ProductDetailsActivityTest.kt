/*
 * Exercises the block-based product screen, opened by an explicit intent that carries a product
 * handle. It finds views inside the screen's recycler list and checks the intents that taps start.
 * The first test taps a related product, the description button and the first gallery image in
 * turn, reading Robolectric's next started activity after each tap. The second test drives the
 * view model directly through two option selections and checks that the add-to-cart layout gives
 * way to the notify button. The views helper walks the whole tree, because block views sit nested
 * in recycler rows and can share ids.
 */
package co.belvirex.app.productdetails.modules.details

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.awaitOnScreen
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The product screen opened from a product tap: its full image, its description, a related product, a sold-out variant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ProductDetailsActivityTest {

    @Test
    fun opensTheFullImageTheDescriptionAndARelatedProduct() {
        val activity = openTheShirt()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        // The related block can render before its products arrive, so the test waits for a related
        // list that has at least one child.
        val related = awaitOnScreen(activity) { views(list, R.id.relatedProductsRecyclerView).firstOrNull { (it as RecyclerView).childCount > 0 } } as RecyclerView
        related.getChildAt(0).performClick()
        // nextStartedActivity hands out started intents one at a time in order, so each tap's
        // intent is read straight after that tap.
        val product = shadowOf(activity).nextStartedActivity.getSerializableExtra("product") as Storefront.Product
        assertEquals("Organic Cotton Tee", product.title)

        // single() makes the test fail if the description button is missing or appears more than
        // once.
        views(list, R.id.pdp_description_button).single().performClick()
        val description = shadowOf(activity).nextStartedActivity
        assertTrue(description.action.orEmpty().endsWith("PRODUCT_DESCRIPTION_ACTIVITY"))
        assertEquals("Description", description.getStringExtra("title"))

        // The gallery reuses the id recyclerView, and the walk also matches the outer list itself,
        // so that list is excluded by identity.
        val gallery = views(list, R.id.recyclerView).first { it !== list } as RecyclerView
        gallery.getChildAt(0).performClick()
        val image = shadowOf(activity).nextStartedActivity
        assertTrue(image.action.orEmpty().endsWith("FULL_IMAGE_SHARED_ACTIVITY"))
        assertTrue(image.getStringExtra("url").orEmpty().endsWith("linen-relaxed-shirt-1.jpg"))
    }

    @Test
    fun aSoldOutVariantSwitchesTheAddToCartSectionToNotifyWhenAvailable() {
        val activity = openTheShirt()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for the add-to-cart button makes sure the blocks are bound before the view model
        // is driven.
        awaitOnScreen(activity) { views(list, R.id.addToCartButton).firstOrNull() }

        // Sand, then S: the one sold-out variant (the seed turns Klaviyo on).
        val viewModel = ViewModelProvider(activity).get(ProductDetailsViewModel::class.java)
        // One tap at a time, as a person taps: each payload is built on its own and shown as it ends.
        var changes = 0
        // Only option-change payloads are counted; other emissions, such as the initial blocks,
        // leave the counter alone.
        viewModel.pdpBlocksStateLiveData.observeForever { if (it.payload is PDPPayload.SelectedProductOptionsChanged) changes++ }
        // (1, 1) is the second option's second value. Waiting for the count to reach 1 keeps the
        // next selection from being sent before this one's payload is shown.
        viewModel.onStateChanged(PDPAction.ProductOptionValueSelected(1, 1))
        awaitOnScreen(activity) { changes.takeIf { it == 1 } }
        // (0, 0) is the first size. Combined with the colour chosen above it gives the sold-out
        // variant, so the wait is for a visible notify button.
        viewModel.onStateChanged(PDPAction.ProductOptionValueSelected(0, 0))
        awaitOnScreen(activity) { views(list, R.id.notifyWhenAvailableButton).firstOrNull { it.visibility == View.VISIBLE } }
        // The add-to-cart layout must be GONE, not merely INVISIBLE, so that it takes no space in
        // the block.
        assertEquals(View.GONE, views(list, R.id.addToCartLayout).single().visibility)
    }

    /** The linen shirt's screen, opened from a product tap. */
    private fun openTheShirt(): ProductDetailsActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ResourceRepository.init(context)
        startWithTheSeedsApp()
        val intent = Intent(context, ProductDetailsActivity::class.java).putExtra("product_handle", "linen-relaxed-shirt")
        return Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the tree depth first and includes the root when its own id matches, so results come in
     * layout order and first() is the topmost match.
     */
    private fun views(root: View, id: Int): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (view.id == id) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }
}
