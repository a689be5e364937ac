/*
 * Reports a tap on write review, passing the product together with its reviews.
 */
package co.belvirex.app.productdetails.utils.listeners

import co.belvirex.app.models.app.ProductWithReview

interface WriteReviewListener {

    fun onWriteReviewClicked(productWithReview: ProductWithReview)
}
