/*
 * Binds the reviews block: a full bind and a ReviewsLoaded payload both go through setReviews,
 * which stores the loaded value that every tap handler reads. Until a non-null value arrives the
 * row is hidden and taps do nothing.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockReviewsBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

/**
 * The product's reviews summary: the average and count with "view all" once there are reviews,
 * else an invitation to write the first one. Hidden until the reviews are loaded.
 */
class ReviewsViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_reviews), PDPPayloadHandler {

    private val binding = ItemBlockReviewsBinding.bind(itemView)
    /**
     * The last value given to setReviews; null until the reviews are loaded.
     */
    private var productWithReviews: ProductWithReview? = null

    init {
        binding.viewAllReviews.setSafeOnClickListener {
            productWithReviews?.let { listener.openReviews(it) }
        }
        binding.writeReviewButton.setSafeOnClickListener {
            productWithReviews?.let {
                // Passes the first-review bar's current rating along with the product.
                listener.openWriteReview(binding.firstReviewRatingBar.rating, it.product)
            }
        }
        // Only a change made by the user opens the write screen, not one set from code.
        binding.firstReviewRatingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                productWithReviews?.let { listener.openWriteReview(rating, it.product) }
            }
        }
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ReviewsViewItem)?.let { setReviews(it.productWithReviews) }
    }

    override fun handlePayload(payload: PDPPayload) {
        (payload as? PDPPayload.ReviewsLoaded)?.let { setReviews(it.productWithReviews) }
    }

    private fun setReviews(productWithReviews: ProductWithReview?) {
        this.productWithReviews = productWithReviews
        val review = productWithReviews?.productReview
        // For example, a total of 0 shows the add-first panel, and a total of 5 shows the reviews
        // panel.
        val hasReviews = review != null && review.total > 0
        with(binding) {
            // With no value at all, the whole row is hidden.
            root.setVisible(productWithReviews != null)
            reviewsPanel.setVisible(hasReviews)
            // The add-first panel needs a loaded review with a total of 0 or less; with no review
            // object both panels stay hidden.
            addFirstReviewPanel.setVisible(review != null && !hasReviews)
            // The write button is shown whenever a review object is present, whatever its total.
            writeReviewButton.setVisible(review != null)
            // Without a review, the rating and count keep their old values, but the panels that
            // show them are hidden.
            review?.let {
                ratingBar.rating = it.averageRating
                // The total goes through the app's parenthesis string resource as its single
                // argument.
                ratingCountTextView.text = context.getString(co.belvirex.app.R.string.parenthesis, it.total.toString())
            }
        }
    }
}
