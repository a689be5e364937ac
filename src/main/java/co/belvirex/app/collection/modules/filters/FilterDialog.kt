/*
 * Shows a filter dialog whose category list comes from a FilterViewModel scoped to the hosting
 * activity and fed with filterDialogData. Constructing the dialog builds it and registers LiveData
 * observers at once. One observer builds the list adapter and the other refreshes it. Apply hands
 * the view model's resulting FilterQuery to the applyFilters callback.
 */
package co.belvirex.app.collection.modules.filters

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R as BaseR
import co.belvirex.app.collection.R
import co.belvirex.app.collection.databinding.FilterLayoutBinding
import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.adapters.FilterCategoryAdapter
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.extensions.setupObserver

class FilterDialog(
    private val context: AppCompatActivity,
    private val applyFilters: (FilterQuery) -> Unit,
    private val filterDialogData: FilterDialogData
) {
    private val binding = FilterLayoutBinding.inflate(context.layoutInflater)
    private val dialog: AlertDialog
    private var adapter: FilterCategoryAdapter? = null

    /**
     * The view model is scoped to the activity, so every FilterDialog in that activity shares one
     * instance, and each new dialog calls init on it again.
     */
    private val viewModel: FilterViewModel by lazy {
        ViewModelProvider(context)
            .get(FilterViewModel::class.java)
            .also { it.init(filterDialogData) }
    }

    init {
        dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(BaseR.string.filter).toUpperCase())
            .setView(binding.root)
            .setPositiveButton(BaseR.string.apply) { _, _ ->
                viewModel.applyFilters(applyFilters)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setNeutralButton(BaseR.string.clear, null)
            .create()
            .also { alertDialog ->
                // the neutral button clears the filters without closing the dialog
                alertDialog.setOnShowListener {
                    // The buttons exist only once the dialog is shown, so the default
                    // auto-dismissing click handler can be replaced only here.
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                        viewModel.clearFilters()
                    }
                }
            }

        // make background white
        dialog.window?.setBackgroundDrawableResource(R.drawable.white_corner_bg)

        // This runs during construction and reads viewModel, so the lazy view model is created and
        // initialised before show is ever called.
        setupObservers(context)
    }

    fun show() {
        dialog.show()
    }

    private fun setupObservers(context: AppCompatActivity) {
        // The observers follow the activity's lifecycle, not the dialog's, so they keep receiving
        // updates while the dialog is hidden.
        context.setupObserver(viewModel.filterCategoriesLiveData to ::filterCategoriesObserver)
        context.setupObserver(viewModel.updateCategoriesLiveData to ::updateCategoriesObserver)
    }

    private fun filterCategoriesObserver(categories: List<FilterCategory>) {
        // Each emission replaces the adapter with a new one over a copy of the categories, sharing
        // the view model for item interactions.
        adapter = FilterCategoryAdapter(ArrayList(categories), viewModel)
        binding.recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    private fun updateCategoriesObserver(categories: List<FilterCategory>) {
        // This does nothing until the first category list has created an adapter.
        adapter?.updateCategories(categories)
    }
}
