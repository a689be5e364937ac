/*
 * Callback an adapter invokes with the CollectionItem of the clicked row.
 */
package co.belvirex.app.collectionlist.listeners

import co.belvirex.app.collectionlist.CollectionItem

interface OnCollectionItemClickListener {
    fun onCollectionItemClick(collectionItem: CollectionItem)
}
