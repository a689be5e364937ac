/*
 * Shows every review of one product in a list that asks for more reviews as the user scrolls down.
 * The ProductWithReview passed in the intent seeds the view model. Its productWithReviewLiveData
 * replaces the adapter's data, and its progressLiveData shows or hides the progress indicator. The
 * write review action in a list row opens WriteReviewActivity for that product. The adapter field
 * is nullable because observers are registered in onCreate before setupView creates it.
 */
package co.belvirex.app.productdetails.modules.reviews

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ActivityReviewsBinding
import co.belvirex.app.productdetails.modules.writereview.WriteReviewActivity
import co.belvirex.app.productdetails.utils.adapters.AllReviewsAdapter
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.visible
import com.shopify.buy3.Storefront

class ReviewsActivity : BaseToolbarActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(ReviewsViewModel::class.java) }

    private var adapter: AllReviewsAdapter? = null
    private lateinit var binding: ActivityReviewsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        processIntent()
        registerObservers()
        setupView()
    }

    private fun processIntent() {
        // If the "product_with_reviews" extra is missing, init is never called and the list has
        // nothing to show.
        intent.getParcelableExtra<ProductWithReview>("product_with_reviews")?.let { productWithReview ->
            viewModel.init(productWithReview)
        }
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.reviews)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Callers can pick the row layout through the "reviewsItemLayout" extra; without it the
        // legacy review layout is used.
        val itemLayoutId =
            intent.getIntExtra("reviewsItemLayout", R.layout.legacy_item_review)
        adapter = AllReviewsAdapter(object : WriteReviewListener {
            override fun onWriteReviewClicked(productWithReview: ProductWithReview) {
                showWriteReview(productWithReview.product)
            }
        }, itemLayoutId)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.onScrolled { _, _, dy ->
            if (dy <= 0) return@onScrolled

            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // childCount plus the first visible position gives the index just past the last
                // visible row. For example, if the first visible row is 15 and 5 rows are shown,
                // the sum is 20. With 20 items in total, more reviews are requested.
                val visibleItemCount = layoutManager.childCount + layoutManager.findFirstVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (visibleItemCount.orZero() >= totalItemCount)
                    viewModel.loadMoreReviews()
            }
        }
    }

    private fun registerObservers() {
        setupObserver(this, viewModel.productWithReviewLiveData to ::productWithReviewObserver)
        setupObserver(this, viewModel.progressLiveData to ::progressObserver)
    }

    private fun productWithReviewObserver(productWithReview: ProductWithReview) {
        // The adapter receives the whole object on each emission, including pages added by
        // loadMoreReviews.
        adapter?.productWithReview = productWithReview
    }

    /**
     * gone removes the indicator from layout rather than only hiding it.
     */
    private fun progressObserver(progress: Boolean) {
        if (progress)
            binding.progressIndicator.visible()
        else
            binding.progressIndicator.gone()
    }

    /**
     * The product is passed under the "product" key, which WriteReviewActivity reads.
     */
    private fun showWriteReview(product: Storefront.Product) {
        Intent(this, WriteReviewActivity::class.java).apply {
            putExtra("product", product)
            startActivity(this)
        }
    }
}
