/*
 * Gives a block of unrecognised type a fixed row inflated from item_block_unknown.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem

/**
 * A block of a type the app does not know: an empty row.
 */
class UnknownViewHolder(parent: ViewGroup) :
    PDPBlockViewHolder(parent, R.layout.item_block_unknown) {

    /**
     * Rebinding changes nothing, whatever block arrives.
     */
    override fun onItemChanged(block: PDPBlockViewItem) = Unit
}
