package co.belvirex.app.collectionlist.pokos

import co.belvirex.app.collectionlist.CollectionItem

/** What the sub items screen shows: the parent's image as header, then its sub items. */
data class CollectionSubItemsData(
    val imageUrl: String?,
    val collectionItems: List<CollectionItem>
)
