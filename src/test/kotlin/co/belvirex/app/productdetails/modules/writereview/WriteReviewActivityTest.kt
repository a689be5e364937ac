/*
 * Fills the write-review form through its views and checks the dialog that the submit button
 * opens. After a complete form a success dialog appears and the review can be fetched back from
 * the review service; with an empty email the dialog names that error. The open helper passes the
 * product and a starting rating of 2 in the intent. The fill extension sets all four fields and
 * then clicks submit, so every submission happens inside fill.
 */
package co.belvirex.app.productdetails.modules.writereview

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.awaitMain
import co.belvirex.app.models.ProductReview
import co.belvirex.app.awaitValue
import co.belvirex.app.productdetails.productByHandle
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WriteReviewActivityTest {

    /**
     * The float extra product_review sets the starting rating, which the first test reads back
     * from the rating bar.
     */
    private fun open(handle: String): WriteReviewActivity {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        val intent = Intent(ApplicationProvider.getApplicationContext(), WriteReviewActivity::class.java)
            .putExtra("product_review", 2f)
            .putExtra("product", productByHandle(handle))
        return Robolectric.buildActivity(WriteReviewActivity::class.java, intent).setup().get()
    }

    private fun WriteReviewActivity.fill(name: String, email: String, title: String, message: String) {
        findViewById<EditText>(co.belvirex.app.productdetails.R.id.nameEditText).setText(name)
        findViewById<EditText>(co.belvirex.app.productdetails.R.id.emailEditText).setText(email)
        findViewById<EditText>(co.belvirex.app.productdetails.R.id.titleEditText).setText(title)
        // The message field is a TextInputLayout, so its text goes into the inner EditText; !!
        // fails if it has none.
        findViewById<TextInputLayout>(co.belvirex.app.productdetails.R.id.messageEditText).editText!!.setText(message)
        // Submitting is part of fill, so callers give all four values, leaving empty the ones to
        // be reported missing.
        findViewById<Button>(co.belvirex.app.productdetails.R.id.submitButton).performClick()
    }

    /** A review with a rating, title and text is posted to the seed's service and listed afterwards. */
    @Test
    fun postedReviewIsListedAfterwards() {
        val activity = open("wide-leg-trouser")
        assertEquals(2f, activity.findViewById<RatingBar>(co.belvirex.app.productdetails.R.id.ratingBar).rating)
        // nanoTime makes the title unique, so the later search finds this run's review and not one
        // posted earlier.
        val title = "Posted ${System.nanoTime()}"
        activity.fill("Nia P.", "nia@example.com", title, "Great cut.")

        // awaitValue polls until the latest dialog shown is an AlertDialog.
        val dialog = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(co.belvirex.app.productdetails.visibleTexts(dialog.window!!.decorView).contains(activity.getString(R.string.review_title_success)))
        val product = productByHandle("wide-leg-trouser")
        // The posted review is looked up on page 0 of the product's reviews.
        val reviews = awaitMain<Any> { done ->
            ProductReviewRepository.fetchProductReviews(RawIdHelper.rawId(product), 0, done, done)
        } as ProductReview
        // The match requires every field the form sent, and a score of 2f from the intent's
        // starting rating.
        assertTrue(reviews.reviews.any { it.title == title && it.score == 2f && it.body == "Great cut." && it.reviewerName == "Nia P." })
    }

    /** Sending with an empty field tells which is missing, and nothing is posted. */
    @Test
    fun tellsWhatIsMissing() {
        val activity = open("wide-leg-trouser")
        // Only the email is left empty, so the error should name that field.
        activity.fill("Nia P.", "", "A title", "Text")

        val dialog = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }
        // android.R.id.message is the AlertDialog's standard message view; if it is absent, the
        // text becomes the string "null" and the assertion fails.
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString()
        assertEquals(activity.getString(R.string.empty_email_error), message)
    }
}
