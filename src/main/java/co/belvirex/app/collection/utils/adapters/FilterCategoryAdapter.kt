/*
 * The adapter keeps no selection of its own: each filter row asks FilterViewModel whether it is
 * chosen and sends taps to it. The screen calls updateCategories after each change so that every
 * row is bound again and shows the new state. Each category row nests its own list of filters.
 */
package co.belvirex.app.collection.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.databinding.ViewHolderFilterBinding
import co.belvirex.app.collection.databinding.ViewHolderFilterCategoryBinding
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * The filter dialog's categories, each with its filters checked while chosen; a tap on a filter
 * chooses or leaves it.
 */
class FilterCategoryAdapter(
    private val categories: ArrayList<FilterCategory>,
    private val viewModel: FilterViewModel
) : RecyclerView.Adapter<FilterCategoryAdapter.FilterCategoryViewHolder>() {

    /** The chosen filters changed: every category is drawn again. */
    fun updateCategories(selectedCategories: List<FilterCategory>) {
        // A full rebind recreates every nested FilterAdapter, so each filter row reads its checked
        // state from the view model again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterCategoryViewHolder(
        ViewHolderFilterCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: FilterCategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    inner class FilterCategoryViewHolder(private val binding: ViewHolderFilterCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: FilterCategory) {
            binding.categoryTitle.text = category.title
            // A new adapter on each bind keeps a recycled row from showing the filters of the
            // category it held before.
            binding.recyclerView.adapter = FilterAdapter(category)
        }
    }

    private inner class FilterAdapter(private val category: FilterCategory) :
        RecyclerView.Adapter<FilterViewHolder>() {

        override fun getItemCount(): Int = category.filters.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterViewHolder(
            ViewHolderFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filter = category.filters[position]
            holder.binding.filterTitle.text = filter.title
            holder.binding.filterTitle.isChecked = viewModel.isSelected(category, filter)
            // The listener is set on each bind, replacing the last one, so a recycled row sends
            // taps for the filter it now shows.
            holder.binding.root.setSafeOnClickListener {
                viewModel.onFilterClicked(category, filter)
            }
        }
    }

    class FilterViewHolder(val binding: ViewHolderFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
