/*
 * Checks the reviews screen and its view model. The first two tests fetch reviews for seed
 * products through the review repository and through the product page's blocks repository. The
 * third test swaps in a fake repository that records which pages the view model requests. The
 * screen receives its product and first page of reviews together in the intent. The third test
 * sets the progress flag back to false between calls, so each call starts as if no load were
 * running.
 */
package co.belvirex.app.productdetails.modules.reviews

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.awaitValue
import co.belvirex.app.productdetails.productByHandle
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.productdetails.visibleTexts
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewsActivityTest {

    /** The seed's review service (Yotpo) answers the product's reviews, their count and average. */
    @Test
    fun showsTheReviewsAndTheirAverage() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        val product = productByHandle("merino-crew-knit")
        // One callback serves success and error, so a failure comes back as a Throwable and the
        // cast to ProductReview throws.
        val review = awaitMain<Any> { done ->
            ProductReviewRepository.fetchProductReviews(RawIdHelper.rawId(product), 0, done, done)
        } as ProductReview

        val intent = Intent(ApplicationProvider.getApplicationContext(), ReviewsActivity::class.java)
            .putExtra("product_with_reviews", ProductWithReview(product, review))
        val activity = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        // Reviews render asynchronously, so the test polls the visible texts until one review's
        // text appears.
        val texts = awaitValue { visibleTexts(activity.window.decorView).takeIf { it.contains("Warm and soft") } }

        assertTrue(texts.toString(), texts.containsAll(listOf("Merino Crew Knit", "Lovely colour", "Good fit", "Hana K.")))
        // startsWith lets the summary line carry more text after the count and the average.
        assertTrue(texts.toString(), texts.any { it.startsWith("3 reviews, 4.3 average rating") })
    }

    /** The screen's next page (1, Yotpo's 30 a page) follows the page the product page fetched (0): none of its reviews again. */
    @Test
    fun theNextPageFollowsTheProductPagesPage() {
        startWithTheSeedsApp()
        val product = productByHandle("linen-relaxed-shirt")
        // getReviews is called from a coroutine on the main scope, and its result, possibly null,
        // is passed to done.
        val shown = awaitMain<ProductReview?> { done -> MainScope().launch { done(PDPBlocksRepository().getReviews(product)) } }
        val next = awaitMain<Any> { done ->
            ProductReviewRepository.fetchProductReviews(RawIdHelper.rawId(product), 1, done, done)
        } as ProductReview
        // Page 0 holding 12 reviews while page 1 holds none shows that the next page repeats
        // nothing from the page already shown.
        assertEquals(listOf(12, 0), listOf(shown?.reviews?.size, next.reviews.size))
    }

    /** More reviews are asked for only while fewer are loaded than the service counts, one page at a time. */
    @Test
    fun loadsMoreReviewsOnlyWhileSomeAreMissing() {
        val pages = mutableListOf<Int>()
        // The fake always succeeds synchronously and records each page it is asked for.
        val repository = object : ProductReviewRepositoryInterface {
            override fun isEnabled() = true
            override fun fetchProductReviews(productId: String, page: Int, onSuccess: (ProductReview) -> Unit, onError: ((Throwable) -> Unit)?) {
                pages.add(page)
                // Each page holds min(10, 25 - page * 10) reviews: page 1 gives 10 and page 2
                // gives 5. The reported total is always 25.
                onSuccess(ProductReview(MutableList(minOf(10, 25 - page * 10)) { Review("t$page-$it", "n", "b", 4f) }, 25, 4f))
            }
            override fun postReview(review: Review, product: Storefront.Product, doOnSuccess: () -> Unit, doOnError: ((Throwable?) -> Unit)?): CancellableRequest? = null
        }
        val product = Storefront.Product(com.google.gson.JsonParser.parseString("""{"id":"gid://shopify/Product/7001"}""").asJsonObject)
        val viewModel = ReviewsViewModel(repository)
        // The model starts with 10 of the 25 reviews loaded.
        viewModel.productWithReviewLiveData.value = ProductWithReview(product, ProductReview(MutableList(10) { Review("t", "n", "b", 4f) }, 25, 4f))

        // The first call requests page 1, bringing the loaded count to 20.
        viewModel.loadMoreReviews()
        viewModel.progressLiveData.value = false
        viewModel.loadMoreReviews()
        viewModel.progressLiveData.value = false
        // By now 25 of 25 are loaded, so this call must request nothing.
        viewModel.loadMoreReviews()

        // Only pages 1 and 2 were requested; the third call fetched nothing.
        assertEquals(listOf(1, 2), pages)
        // All pages are appended to the one list, giving the full 25.
        assertEquals(25, viewModel.productWithReviewLiveData.value?.productReview?.reviews?.size)
    }
}
