/*
 * Checks that the write-review view model validates a submitted form one field at a time before it
 * posts anything. A hand-made repository records every review handed to postReview. The view model
 * is given a product parsed from JSON, and each value posted to errorLiveEvent is collected. The
 * test then compares the sequence of errors with the single review that got through.
 */
package co.belvirex.app.productdetails.modules.writereview

import co.belvirex.app.R
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.LEGACY)
class WriteReviewViewModelTest {

    /** The fields are checked in order (name, email, its form, title), the first failing one reported; the text may be empty. */
    @Test
    fun validatesTheFieldsInOrder() {
        val posted = mutableListOf<Review>()
        // Every method is stubbed, and postReview only records the review and returns no request.
        val repository = object : ProductReviewRepositoryInterface {
            override fun isEnabled() = true
            override fun fetchProductReviews(productId: String, page: Int, onSuccess: (ProductReview) -> Unit, onError: ((Throwable) -> Unit)?) = Unit
            override fun postReview(review: Review, product: Storefront.Product, doOnSuccess: () -> Unit, doOnError: ((Throwable?) -> Unit)?): CancellableRequest? {
                posted.add(review); return null
            }
        }
        val viewModel = WriteReviewViewModel(repository)
        viewModel.init(Storefront.Product(JsonParser.parseString("""{"id":"gid://shopify/Product/7003","title":"Wide-Leg Trouser"}""").asJsonObject))
        val errors = mutableListOf<Int?>()
        // observeForever needs no lifecycle owner, so each error is collected as soon as it is
        // set.
        viewModel.errorLiveEvent.observeForever { errors.add(it) }

        // Each call fixes the field the previous call failed on, and a blank name or email counts
        // as empty.
        viewModel.submitClicked(4f, " ", "", "", "")
        viewModel.submitClicked(4f, "Ana", " ", "", "")
        viewModel.submitClicked(4f, "Ana", "ana@", "", "")
        viewModel.submitClicked(4f, "Ana", "ana@example.com", "", "")
        viewModel.submitClicked(4f, "Ana", "ana@example.com", "Fine", "")

        assertEquals(listOf(R.string.empty_name_error, R.string.empty_email_error, R.string.invalid_email_error, R.string.review_title_error), errors)
        assertEquals(1, posted.size)
        assertEquals("Fine", posted[0].title)
    }
}
