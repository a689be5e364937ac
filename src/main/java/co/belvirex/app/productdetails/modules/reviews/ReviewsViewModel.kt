package co.belvirex.app.productdetails.modules.reviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.refresh
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface

import com.shopify.buy3.Storefront

class ReviewsViewModel(
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : ViewModel() {

    /**
     * Starts at 0 and is pre-incremented before each request, so the first fetch asks for page 1.
     * It is not rolled back on error, so the next call asks for the following page.
     */
    var page: Int = 0

    var productWithReviewLiveData: MutableLiveData<ProductWithReview> = MutableLiveData()

    // Getters
    private fun getProduct(): Storefront.Product? = productWithReviewLiveData.value?.product
    /**
     * Null until init's posted value is applied. orZero then turns both counts into 0, so
     * loadMoreReviews does nothing.
     */
    private fun getProductReview(): ProductReview? = productWithReviewLiveData.value?.productReview

    // Boolean check
    private fun isLoadingNextPage(): Boolean = progressLiveData.value == true

    val progressLiveData = MutableLiveData<Boolean>()

    /**
     * postValue allows calling from any thread, but the value is applied later on the main thread.
     */
    fun init(productWithReview: ProductWithReview) = productWithReviewLiveData.postValue(productWithReview)

    /**
     * Example: 10 of 25 reviews loaded fetches the next page, while 25 of 25 fetches nothing.
     */
    fun loadMoreReviews() {
        // Do not fire more requests if next page is already requested
        if (isLoadingNextPage()) return

        // Load more reviews only if there are more reviews to load on backend
        if (getProductReview()?.reviews?.size.orZero() < getProductReview()?.total.orZero()) {
            getProduct()?.let {
                // Marks loading before the request so that a repeated call returns early instead
                // of asking for another page.
                showLoading()

                // Fetch the next page of reviews from the repository
                productReviewRepository.fetchProductReviews(
                    rawIdHelper.rawId(it),
                    ++page,
                    onSuccess = {
                        hideLoading()

                        // Append the new reviews to the already loaded ones
                        productWithReviewLiveData.value?.productReview?.reviews?.addAll(it.reviews)

                        // Refresh LiveData observer so that activity knows to show newly added items
                        productWithReviewLiveData.refresh()
                    },
                    onError = {
                        hideLoading()
                    }
                )
            }
        }
    }

    // Loading methods
    private fun showLoading() = progressLiveData.postValue(true)

    private fun hideLoading() = progressLiveData.postValue(false)
}
