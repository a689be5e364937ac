/*
 * Validates the review form and, when it passes and a product has been set, builds a Review and
 * posts it through the product review repository. The flow runs submitClicked, then
 * getErrorIfFieldIsInvalid, then postReview. Results go back through LiveData: errors as string
 * resource ids, progress as a Boolean, and success as a payload-free single event. Progress is set
 * true before the request and false in both the success and error callbacks.
 */
package co.belvirex.app.productdetails.modules.writereview

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import com.shopify.buy3.Storefront

class WriteReviewViewModel(
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository
) : ViewModel() {

    /**
     * Stays null until init is called; postReview checks it and sends nothing while it is null.
     */
    var product: Storefront.Product? = null

    /**
     * Lifecycle methods
     */

    fun init(product: Storefront.Product) {
        this.product = product
    }

    /**
     * View methods
     */

    fun submitClicked(
        rating: Float,
        name: String,
        email: String,
        title: String,
        message: String,
    ) {
        // Only the first failing check is reported, and the method returns without posting.
        getErrorIfFieldIsInvalid(name, email, title)?.let {
            errorLiveEvent.postValue(it)
            return
        }

        postReview(rating, name, email, title, message)
    }

    /**
     * Checks run top to bottom, so a blank name with a bad email reports only empty_name_error.
     * The message is never checked and may be empty.
     */
    private fun getErrorIfFieldIsInvalid(
        name: String,
        email: String,
        title: String
    ): Int? = when {
        name.isBlank() -> R.string.empty_name_error
        email.isBlank() -> R.string.empty_email_error
        // Reached only with a non-blank email, so a blank one gets the empty-email message rather
        // than the invalid one.
        !isValidEmail(email) -> R.string.invalid_email_error
        title.isBlank() -> R.string.review_title_error
        else -> null
    }

    private fun postReview(
        rating: Float,
        name: String,
        email: String,
        title: String,
        message: String,
    ) {
        val review = Review(
            title = title,
            reviewerName = name,
            body = message,
            score = rating,
            reviewerEmail = email
        )

        // Without a product from the intent nothing is sent
        product?.let {
            showLoading()
            // Both callbacks hide the progress indicator. Any failure, including a null error, is
            // shown as the generic try_again_error.
            productReviewRepository.postReview(
                review = review,
                product = it,
                doOnSuccess = {
                    hideLoading()
                    successMessageLiveEvent.call()
                },
                doOnError = { error ->
                    hideLoading()
                    error?.printStackTrace()
                    errorLiveEvent.postValue(R.string.try_again_error)
                }
            )
        }
    }

    /**
     * Helper Methods
     */

    var errorLiveEvent = SingleLiveEvent<Int>()

    /**
     * postValue lets showLoading and hideLoading be called from any thread, including repository
     * callbacks.
     */
    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private fun showLoading() {
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }

    private fun isValidEmail(email: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Fired with call() after a successful post; it carries no value.
     */
    val successMessageLiveEvent = SingleLiveEvent<Unit>()
}
