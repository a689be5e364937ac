/*
 * A reviews list row on the legacy layout: the binding is made once per holder, and setupView sets
 * all four fields on every call, so a recycled row keeps nothing of the review it showed before.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.LegacyItemReviewBinding
import co.belvirex.app.utils.extensions.inflate

/**
 * One review of the reviews list (legacy_item_review): the reviewer, the rating, the title and the text.
 */
class LegacyUserReviewViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.legacy_item_review, false)) {

    private val binding = LegacyItemReviewBinding.bind(itemView)

    fun setupView(review: Review) = with(binding) {
        userName.text = review.reviewerName
        // The score is passed straight to the rating bar.
        ratingBar.rating = review.score
        reviewTitle.text = review.title
        reviewContent.text = review.body
    }
}
