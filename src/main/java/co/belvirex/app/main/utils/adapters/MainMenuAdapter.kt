/*
 * Drives the drawer menu RecyclerView from a list of MenuItemHolder rows. Text rows inflate
 * TextItemMenuBinding, while app-switcher and currency rows share SpinnerItemMenuBinding and get a
 * fresh option adapter on each bind. The caller supplies rows through setItems and receives every
 * tap or new spinner pick through the one listener. Spinner rows never change their own held
 * position. They report a copy carrying the new position and wait for the caller to send a new
 * list.
 */
package co.belvirex.app.main.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.databinding.ItemOptionSpinnerBinding
import co.belvirex.app.main.databinding.SpinnerItemMenuBinding
import co.belvirex.app.main.databinding.TextItemMenuBinding
import co.belvirex.app.main.utils.extensions.imageResource
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption
import co.belvirex.app.main.utils.sealeds.MenuItemHolder

/**
 * The drawer menu: a row per menu entry, and a spinner row for the app switcher and for the
 * currencies. A tap on an entry, or a new option picked in a spinner, goes to [listener].
 */
class MainMenuAdapter(private val listener: MainMenuItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<MenuItemHolder> = emptyList()

    fun setItems(items: List<MenuItemHolder>) {
        this.items = items
        // There is no diffing: every visible row is rebound, even when only one spinner's position
        // changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Sealed subclasses make this when exhaustive, so a new MenuItemHolder subclass will not
     * compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is MenuItemHolder.Text -> TEXT
        is MenuItemHolder.AppSwitcherSpinner -> APP_SWITCHER
        is MenuItemHolder.CurrencySpinner -> CURRENCY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TEXT gets the spinner layout, so APP_SWITCHER and CURRENCY share one
        // holder class.
        return if (viewType == TEXT) {
            TextViewHolder(TextItemMenuBinding.inflate(inflater, parent, false))
        } else {
            SpinnerViewHolder(SpinnerItemMenuBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The callbacks capture this bind's item, so a pick is compared with the position held
        // when the row was last bound.
        when (val item = items[position]) {
            is MenuItemHolder.Text -> (holder as TextViewHolder).bind(item)
            is MenuItemHolder.AppSwitcherSpinner -> (holder as SpinnerViewHolder).bind(
                AppSwitcherSpinnerAdapter(holder.itemView.context, item.options) { selected ->
                    // The held item is not changed, so the list still has the shown option.
                    if (selected != item.selectedPosition) {
                        // Example: with 0 held, picking 2 sends AppSwitcherSpinner(2, same
                        // options), while picking 0 again sends nothing.
                        listener.onMainMenuItemClicked(item.copy(selectedPosition = selected))
                    }
                },
                item.selectedPosition
            )
            is MenuItemHolder.CurrencySpinner -> (holder as SpinnerViewHolder).bind(
                CurrencySpinnerAdapter(holder.itemView.context, item.options) { selected ->
                    // A cancelled change re-emits the list, which shows the held option again.
                    if (selected != item.selectedPosition) {
                        listener.onMainMenuItemClicked(item.copy(selectedPosition = selected))
                    }
                },
                item.selectedPosition
            )
        }
    }

    /**
     * Inner so the click lambda can reach the adapter's listener; the spinner holder needs no such
     * access, since its callbacks come with the option adapter.
     */
    private inner class TextViewHolder(private val binding: TextItemMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItemHolder.Text) {
            val settingsMenu = item.menuEntry.settingsMenu
            binding.titleTextView.text = settingsMenu.title
            val icon = settingsMenu.imageResource
            // Holders are reused, so an entry without an icon must clear the drawable, or it would
            // show the icon of the row bound before.
            if (icon != null) binding.iconImageView.setImageResource(icon) else binding.iconImageView.setImageDrawable(null)
            // The listener gets the held Text item as is, and each bind replaces the previous
            // click lambda.
            binding.root.setOnClickListener { listener.onMainMenuItemClicked(item) }
        }
    }

    private class SpinnerViewHolder(private val binding: SpinnerItemMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(adapter: BaseSpinnerMenuOptionAdapter<*>, selectedPosition: Int) {
            // The callbacks ignore the held position, so showing it reports nothing.
            adapter.selectedIndex = selectedPosition
            binding.menuItemSpinner.adapter = adapter
        }
    }

    /** The apps of the switcher: flag and title. */
    private class AppSwitcherSpinnerAdapter(
        context: Context,
        items: List<AppSwitcherSpinnerOption>,
        onItemSelected: (Int) -> Unit
    ) : BaseSpinnerMenuOptionAdapter<AppSwitcherSpinnerOption>(context, items, onItemSelected) {

        override fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: AppSwitcherSpinnerOption, isDropDownView: Boolean) {
            option.flagResId?.let {
                binding.iconImageView.setImageResource(it)
                binding.iconImageView.visibility = View.VISIBLE
            } ?: run { binding.iconImageView.visibility = View.GONE }
            binding.symbolTextView.visibility = View.GONE
            binding.optionItemTextView.text = option.title
            setupTextViewsColor(binding, option, isDropDownView)
        }
    }

    /** The currencies: symbol and code. */
    private class CurrencySpinnerAdapter(
        context: Context,
        items: List<CurrencySpinnerOption>,
        onItemSelected: (Int) -> Unit
    ) : BaseSpinnerMenuOptionAdapter<CurrencySpinnerOption>(context, items, onItemSelected) {

        override fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: CurrencySpinnerOption, isDropDownView: Boolean) {
            // Currency options never show an icon; the symbol view is written, but its visibility
            // is left as the layout has it.
            binding.iconImageView.visibility = View.GONE
            binding.symbolTextView.text = option.symbol
            binding.optionItemTextView.text = option.currencyCode
            setupTextViewsColor(binding, option, isDropDownView)
        }
    }

    companion object {
        /**
         * Only TEXT is told apart when creating holders, but distinct APP_SWITCHER and CURRENCY
         * types keep their recycled holders in separate pools.
         */
        private const val TEXT = 0
        private const val APP_SWITCHER = 1
        private const val CURRENCY = 2
    }
}
