/*
 * Lists a fixed set of reviews and then one extra "view all" row. getItemViewType splits positions
 * at reviews.size, and onCreateViewHolder picks a holder from the view type and the layout id.
 * onBindViewHolder dispatches on the holder's class, so a review holder is only ever bound at a
 * review position.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.viewHolders.LegacyUserReviewViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.UserReviewViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * A product's first reviews, one row each in [reviewLayoutRes] (the legacy row or the block
 * screen's), then a "view all" row ([viewAllReviewRes]) whose tap calls [onReviewUserClicked].
 */
class UserReviewAdapter(
    private val context: Context,
    private val reviews: List<Review>,
    @LayoutRes private val reviewLayoutRes: Int,
    @LayoutRes private val viewAllReviewRes: Int,
    private val onReviewUserClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain holder for the inflated view-all layout; it only carries the click handler.
     */
    private class ViewAllViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)

    /**
     * One more than the number of reviews, for the trailing view-all row. With no reviews, the
     * list is just that row.
     */
    override fun getItemCount(): Int = reviews.size + 1

    /**
     * With 3 reviews, for example, positions 0–2 are reviews and position 3 is view-all.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < reviews.size) TYPE_REVIEW else TYPE_VIEW_ALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            viewType == TYPE_VIEW_ALL ->
                ViewAllViewHolder(LayoutInflater.from(context).inflate(viewAllReviewRes, parent, false))
            // reviewLayoutRes is only compared here and never inflated. The legacy layout selects
            // the legacy holder, and any other value selects UserReviewViewHolder.
            reviewLayoutRes == R.layout.legacy_item_review -> LegacyUserReviewViewHolder(parent)
            else -> UserReviewViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The else branch is reached only by the view-all holder, which sits after the last
        // review, so reviews[position] is never read out of range.
        when (holder) {
            is LegacyUserReviewViewHolder -> holder.setupView(reviews[position])
            is UserReviewViewHolder -> holder.setupView(reviews[position])
            else -> holder.itemView.setSafeOnClickListener { onReviewUserClicked() }
        }
    }

    private companion object {
        const val TYPE_REVIEW = 0
        const val TYPE_VIEW_ALL = 1
    }
}
