/*
 * A RecyclerView adapter that lists a product's reviews under a single header row. Assigning
 * productWithReview rebinds the whole list. Each row's view type comes from
 * ReviewsViewType.fromValue applied to its position, and onCreateViewHolder decodes that type with
 * the same function. The header holder receives the whole ProductWithReview plus the
 * WriteReviewListener, while each review holder receives one review picked by an index offset by
 * one.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.productdetails.utils.viewHolders.LegacyUserReviewViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.ReviewHeaderViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.UserReviewViewHolder
import co.belvirex.app.utils.extensions.orZero

class AllReviewsAdapter(
    private val listener: WriteReviewListener,
    @LayoutRes private val reviewsItemLayout: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this is null, getItemCount is 1 and onBindViewHolder binds nothing, so only an empty
     * header row is created.
     */
    var productWithReview: ProductWithReview? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The field is stored before notifying, so every rebind that notifyDataSetChanged
            // triggers reads the new value.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewTypeEnum = ReviewsViewType.fromValue(viewType)

        // This when has no else branch, so it covers every ReviewsViewType value.
        return when (viewTypeEnum) {
            ReviewsViewType.HEADER -> ReviewHeaderViewHolder(parent)
            ReviewsViewType.VIEW -> {
                // Only this exact layout id selects the legacy holder; any other layout id falls
                // through to UserReviewViewHolder, and the id itself is not passed on.
                if (reviewsItemLayout == R.layout.legacy_item_review) {
                    LegacyUserReviewViewHolder(parent)
                } else {
                    UserReviewViewHolder(parent)
                }
            }
        }
    }
    override fun getItemCount(): Int =
        (productWithReview?.productReview?.reviews?.size.orZero()) + 1 // + 1 for header

    override fun getItemViewType(position: Int): Int {
        return ReviewsViewType.fromValue(position).value
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        productWithReview?.let { productWithReview ->
            if (viewHolder is UserReviewViewHolder) {
                // The header occupies position 0, so review index is position minus one; with 3
                // reviews the count is 4 and positions 1 to 3 bind reviews 0 to 2.
                viewHolder.setupView(productWithReview.productReview.reviews[position - 1])
            } else if (viewHolder is ReviewHeaderViewHolder) {
                viewHolder.setupView(productWithReview, listener)
            } else if (viewHolder is LegacyUserReviewViewHolder) {
                viewHolder.setupView(productWithReview.productReview.reviews[position - 1])
            }
        }

    }
}
