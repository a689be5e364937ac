/*
 * Maps the integer view types of the reviews list to row kinds. fromValue is the inverse of value
 * for both entries.
 */
package co.belvirex.app.productdetails.utils.adapters

/**
 * The rows of the reviews list: the header first, then the reviews.
 */
enum class ReviewsViewType(val value: Int) {
    HEADER(0),
    VIEW(1);

    companion object {
        /** [HEADER] for 0 (the header's position and view type), [VIEW] for any other value. */
        fun fromValue(value: Int): ReviewsViewType = if (value == HEADER.value) HEADER else VIEW
    }
}
