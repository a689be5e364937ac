/*
 * Lists the kinds of product detail page sections, each paired with a fixed integer value; UNKNOWN
 * carries a value outside the 1 to 20 range of the others.
 */
package co.belvirex.app.productdetails.utils.enums

enum class PDPViewType(val value: Int) {
    PAYMENT(1),
    PRODUCT_INFO(2),
    PRODUCT_DESCRIPTION(3),
    INSTALLMENT_PROVIDER(4),
    LINK(5),
    IMAGE_BANNER(6),
    VIDEO_BANNER(7),
    PRODUCT_VIDEO(8),
    SHARE(9),
    VARIANT_DROPDOWN(10),
    VARIANT_INLINE(11),
    PRODUCT_TAGS(12),
    SHOPPABLE_INSTAGRAM(13),
    SUBSCRIPTION(14),
    REVIEWS(15),
    RECENTLY_VIEWED(16),
    RELATED_PRODUCTS(17),
    SISTER_PRODUCTS(18),
    GALLERY(19),
    COUNTDOWN_TIMER(20),
    UNKNOWN(-999)
}
