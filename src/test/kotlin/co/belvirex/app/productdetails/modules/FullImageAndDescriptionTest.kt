/*
 * Opens three product-page screens from the intents that ProductDetailsNavigator starts from a
 * bare activity: the full image, the shared-element full image and the description. Each intent is
 * taken off the page's queue with nextStartedActivity, checked against the expected class, and
 * used to build that screen. Every navigator call must therefore start exactly one activity. The
 * checks cover the visible image, the toolbar without a title, the url extra, and the markup
 * loaded into the web view.
 */
package co.belvirex.app.productdetails.modules

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.modules.description.ProductDescriptionActivity
import co.belvirex.app.productdetails.modules.fullimage.FullImageActivity
import co.belvirex.app.productdetails.modules.fullimage.FullImageSharedActivity
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The product page's full image and description screens open from the navigator's intents: the
 * image under a toolbar without a title, the description's markup in the web view under its title.
 */
@RunWith(RobolectricTestRunner::class)
class FullImageAndDescriptionTest {

    @Test
    fun fullImageAndDescriptionOpen() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val imageUrl = "https://cdn.example.invalid/belvirex/merino-crew-knit.jpg"

        ProductDetailsNavigator.openImageActivity(page, imageUrl)
        val fullImage = start(FullImageActivity::class.java, shadowOf(page).nextStartedActivity)
        assertTrue(fullImage.findViewById<ImageView>(R.id.image).visibility == View.VISIBLE)
        // DISPLAY_SHOW_TITLE must be cleared in the toolbar's display options.
        assertFalse(fullImage.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE != 0)

        // A new ImageView with a transition name serves as the shared element for this start.
        ProductDetailsNavigator.openImageSharedActivity(page, page, imageUrl, ImageView(page).apply { transitionName = "image" })
        val sharedImage = start(FullImageSharedActivity::class.java, shadowOf(page).nextStartedActivity)
        // The shared screen receives the image address as the url extra.
        assertEquals(imageUrl, sharedImage.intent.getStringExtra("url"))

        ProductDetailsNavigator.openProductDescription(page, "Description", "<p>Soft merino wool</p>")
        val description = start(ProductDescriptionActivity::class.java, shadowOf(page).nextStartedActivity)
        assertEquals("Description", description.supportActionBar!!.title)
        // lastLoadDataWithBaseURL records what the web view was given; checking a substring allows
        // markup wrapped around the description.
        val html = shadowOf(description.findViewById<android.webkit.WebView>(R.id.descriptionWebView)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<p>Soft merino wool</p>"))
    }

    private fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent): T {
        // The start fails unless the intent leads to type, whether it names that class itself or
        // is resolved by its action.
        assertEquals(type.name, intent.component?.className ?: resolve(intent))
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The addressable activities are started by action; the manifest names the activity. */
    private fun resolve(intent: Intent): String? =
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .packageManager.resolveActivity(intent, 0)?.activityInfo?.name
}
