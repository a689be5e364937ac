/*
 * Header row of a product's review list. It shows the product title, the average rating on a
 * rating bar, a plural count summary and the product image. Taps on the write-review button are
 * forwarded with the whole ProductWithReview.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemReviewHeaderBinding
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getImage

class ReviewHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_review_header, false)) {

    private val binding = ItemReviewHeaderBinding.bind(itemView)

    fun setupView(productWithReview: ProductWithReview, listener: WriteReviewListener) = with(binding) {
        productWithReview.run {
            val averageRating = productReview.averageRating

            productTitle.text = product.getFormattedTitle()
            ratingBar.rating = averageRating
            ratingInfo.text = itemView.context.resources
                .getQuantityString(co.belvirex.app.R.plurals.rating_info, productReview.total, productReview.total, averageRating)

            // The image is loaded with the item view's context instead of a RequestManager.
            image.setUrlWithOwner(itemView.context, product.getImage())

            // The click handler is replaced on each setupView call, so a reused holder reports the
            // product from its latest bind.
            writeReviewButton.setSafeOnClickListener {
                listener.onWriteReviewClicked(productWithReview)
            }
        }
    }

}
