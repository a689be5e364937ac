/*
 * Adapts a list of sort options for a spinner. The closed spinner always shows the same sort
 * label, whatever is picked. Each dropdown row shows the option's name, a divider above every row
 * except the first, and a marker on the row at selectedIndex. Tapping a row passes its position
 * and option to onItemSelected, then closes the dropdown. The adapter never changes selectedIndex
 * itself, so the marker moves only when the caller sets it.
 */
package co.belvirex.app.search.utils.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemSortBinding
import co.belvirex.app.search.databinding.SortByBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible

class SortAdapter(
    context: Context,
    private val onItemSelected: (Int, BaseSortOption) -> Unit,
    private val items: List<BaseSortOption>,
) : ArrayAdapter<BaseSortOption>(context, R.layout.item_sort, items) {

    /**
     * -1 matches no position, so no row shows the marker. Every set redraws the rows.
     */
    var selectedIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: parent.inflate(R.layout.sort_by, false)

        val binding = SortByBinding.bind(view)

        // The position is ignored, so every selection shows the same label.
        binding.sortLabel.text = context.getString(co.belvirex.app.R.string.sort)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // With no recycled view and a null parent, there is nothing to bind and null is returned.
        val view = convertView ?: parent?.inflate(R.layout.item_sort, false)
        view?.let {
            val binding = ItemSortBinding.bind(view)
            val item = items[position]

            binding.title.text = item.sortName

            if (position == 0) {
                binding.divider.gone()
            } else {
                binding.divider.visible()
            }

            if (selectedIndex == position) {
                binding.selectedMarker.visible()
            } else {
                binding.selectedMarker.invisible()
            }

            // The handler keeps this row's position and item, so a reused view gets a new listener
            // on each bind.
            binding.root.setSafeOnClickListener {
                onItemSelected(position, item)
                parent?.let { dismissSpinner(parent) }
            }
        }

        return view
    }

    // Sends a back key press to close the open dropdown
    private fun dismissSpinner(parent: ViewGroup) {
        // A full key press takes both a DOWN and an UP event, sent in that order to the window's
        // root view.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            val event = KeyEvent(it, KeyEvent.KEYCODE_BACK)
            parent.rootView.dispatchKeyEvent(event)
        }
    }
}
