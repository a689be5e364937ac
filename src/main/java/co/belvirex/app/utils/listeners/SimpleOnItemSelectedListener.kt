/*
 * Adapts AdapterView's two-method selection listener to a single lambda that takes the position
 * and the item.
 */
package co.belvirex.app.utils.listeners

import android.view.View
import android.widget.AdapterView

/**
 * An item selected listener that hands on the selected position and its item; nothing selected is
 * ignored.
 */
class SimpleOnItemSelectedListener(
    private val onItemSelected: (position: Int, item: Any?) -> Unit
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is read from the parent at that position; when the parent is null, the lambda
        // gets null.
        onItemSelected(position, parent?.getItemAtPosition(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
