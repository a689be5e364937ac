/*
 * Each row kind carries a distinct adapter view type, from 0 to 2.
 */
package co.belvirex.app.foursixty.utils.sealeds

/**
 * The gallery's row kinds; [viewType] is the adapter's view type of each.
 */
enum class FourSixtyItemType(val viewType: Int) {
    HEADER(0),
    ITEM(1),
    VIEW_ALL(2)
}
