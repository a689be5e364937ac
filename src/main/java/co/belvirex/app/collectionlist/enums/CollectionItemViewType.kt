/*
 * Maps row kinds to the Int view types a RecyclerView adapter returns.
 */
package co.belvirex.app.collectionlist.enums

/** Row types of the collection lists: the header row, then one row per collection. */
enum class CollectionItemViewType(val value: Int) {
    HEADER(0),
    ITEM(1)
}
