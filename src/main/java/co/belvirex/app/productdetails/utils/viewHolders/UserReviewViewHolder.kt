/*
 * A reviews list row on the item_review layout: the binding is made once per holder, and setupView
 * sets all four fields on every call, so a recycled row shows no stale text.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemReviewBinding
import co.belvirex.app.utils.extensions.inflate

/**
 * One review of the reviews list (item_review): the reviewer, the rating, the title and the text.
 */
class UserReviewViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_review, false)) {

    private val binding = ItemReviewBinding.bind(itemView)

    fun setupView(review: Review) = with(binding) {
        userName.text = review.reviewerName
        ratingBar.rating = review.score
        reviewTitle.text = review.title
        reviewContent.text = review.body
    }
}
