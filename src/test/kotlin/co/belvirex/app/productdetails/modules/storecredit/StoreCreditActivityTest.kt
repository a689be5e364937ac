/*
 * Opens the store-credit screen with no intent extras and checks that its text is the store-credit
 * string followed by the return-policy link text. It then clicks the link's span directly and
 * reads the activity that click starts.
 */
package co.belvirex.app.productdetails.modules.storecredit

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreCreditActivityTest {

    /** The store-credit text ends with the return policy link, which opens the policy page. */
    @Test
    fun showsTheStoreCreditInformation() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(StoreCreditActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(co.belvirex.app.productdetails.R.id.storeCreditTextView)
        // startsWith and endsWith allow any text between the two strings.
        assertTrue(text.text.startsWith(activity.getString(R.string.store_credit_text)))
        assertTrue(text.text.endsWith(activity.getString(R.string.store_credit_text_hyperlink)))

        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        // Idling the main looper lets a click handled through a posted message start its activity
        // before the next line reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        // The policy screen is identified by its title extra, which must equal the return-policy
        // title string.
        assertEquals(activity.getString(R.string.return_policy_title), started.getStringExtra("title"))
    }
}
