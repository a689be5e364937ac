/*
 * Spinner adapter that shows a list of options in the item_option_spinner layout. Subclasses fill
 * in each row's content. The closed spinner always shows the item at selectedIndex. Each drop-down
 * row gets a click listener that sets the selection, which fires the callback and redraws. It then
 * closes the popup by sending a back key press to the root view.
 */
package co.belvirex.app.main.utils.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemOptionSpinnerBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor

abstract class BaseSpinnerMenuOptionAdapter<T>(
    context: Context,
    private val items: List<T>,
    private val onItemSelected: (Int) -> Unit,
) : ArrayAdapter<T>(context, R.layout.item_option_spinner, items) {

   /**
    * A negative value such as -1 is stored, but the callback and redraw are skipped. getView then
    * finds no item and leaves the row unfilled.
    */
   var selectedIndex = 0
       set(value) {
           field = value
           if (value >= 0) {
               onItemSelected.invoke(field)
               notifyDataSetChanged()
           }
       }

    /**
     * Ignores position and convertView. It builds a fresh row every time from the selected item,
     * and without a divider.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemOptionSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
        items.getOrNull(selectedIndex)?.let { setupSpinnerOption(binding, it, false) }
        binding.divider.gone()

        return binding.root
    }

    /**
     * Reads items[position] directly, so position must be within the list. No view is reused.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = ItemOptionSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)

        setupSpinnerOption(binding, option = items[position], isDropDownView = true)

        // Hide divider for the first item
        if (position == 0) {
            binding.divider.gone()
        }

        // Item click listener
        parent?.setSpinnerOptionClickListener(position, binding.root)

        return binding.root
    }

    abstract fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean)

    /**
     * Closed view: uses the merchant theme icon colour, if there is one. Drop-down: black for the
     * option equal (==) to the selected item, and the cart discount colour for the others.
     */
    protected fun setupTextViewsColor(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean) {
        if (!isDropDownView) {
            BelvirexConfiguration.getMerchantThemeIcon()?.getAsColor()?.let {
                binding.symbolTextView.setTextColor(it)
                binding.optionItemTextView.setTextColor(it)
            }
        } else {
            val color = if (option == items.getOrNull(selectedIndex)) {
                co.belvirex.app.R.color.black
            } else {
                co.belvirex.app.R.color.cart_discount_color
            }
            binding.symbolTextView.setTextResourceColor(color)
            binding.optionItemTextView.setTextResourceColor(color)
        }
    }

    /**
     * Sends both the down and the up action so the root view receives a full back press, which
     * closes the open drop-down.
     */
    private fun ViewGroup.dismissSpinner() {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
            rootView.dispatchKeyEvent(
                KeyEvent(action, KeyEvent.KEYCODE_BACK)
            )
        }
    }

    private fun ViewGroup.setSpinnerOptionClickListener(position: Int, view: View) {
        view.setSafeOnClickListener {
            // The selection is set before dismissing, so the callback and refresh run while the
            // popup is still open.
            selectedIndex = position
            dismissSpinner()
        }
    }
}
