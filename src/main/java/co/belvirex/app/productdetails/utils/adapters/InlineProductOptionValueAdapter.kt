/*
 * Keeps the current list of option values and binds each one into an
 * InlineProductOptionValueViewHolder, which forwards taps to the shared listener. bind() compares
 * the new list with the previous one. If they are the same, every row receives only a selection
 * payload; otherwise the adapter does a full refresh.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.utils.listeners.InlineProductOptionClickListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.InlineProductOptionValueItemPayload
import co.belvirex.app.productdetails.utils.viewHolders.InlineProductOptionValueViewHolder

/**
 * The values of one inline option, side by side. When the same values come again (a selection
 * change), only their selection state is rebound.
 */
class InlineProductOptionValueAdapter(
    private val listener: InlineProductOptionClickListener
) : RecyclerView.Adapter<InlineProductOptionValueViewHolder>() {

    private var values: List<ProductOptionValueInlineViewItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun bind(values: List<ProductOptionValueInlineViewItem>) {
        // Lists match only if they have the same names and colours in the same order, e.g. [S, M]
        // offered again with a different value selected. Any change in length, order or colour
        // fails this check.
        val sameValues = this.values.map { it.name } == values.map { it.name } &&
            this.values.map { it.colorInt } == values.map { it.colorInt }
        // Stored before notifying, so the rebinds that follow read the new list.
        this.values = values
        if (sameValues) {
            // Each row goes through the three-argument onBindViewHolder with this payload, so it
            // updates its selection instead of doing a full bind.
            notifyItemRangeChanged(0, values.size, InlineProductOptionValueItemPayload.SelectionUpdated)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InlineProductOptionValueViewHolder(parent, listener)

    override fun onBindViewHolder(holder: InlineProductOptionValueViewHolder, position: Int) =
        holder.bind(values[position])

    override fun onBindViewHolder(
        holder: InlineProductOptionValueViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView passes an empty payload list when it wants a full bind, for example for a
        // newly created row.
        if (payloads.isEmpty()) {
            holder.bind(values[position])
        } else {
            holder.bind(values[position], payloads)
        }
    }
}
