/*
 * Names the kinds of change a result can report; one result may carry several, since they arrive
 * as an array.
 */
package co.belvirex.app.utils.enums

/**
 * What changed on the product details screen that the collection screen it was opened from must
 * reflect; a result carries them as an array under "action".
 */
enum class CollectionResultAction {
    FAVORITE_PRODUCT,
    COUNTDOWN_TIMER_FINISH
}
