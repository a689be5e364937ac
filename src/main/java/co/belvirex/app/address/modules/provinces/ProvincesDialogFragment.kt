/*
 * Shows a full-screen searchable list of province names passed in through arguments and reports
 * the one picked to the host. Typing feeds the view model's search, and its filtered list drives
 * the adapter. A tap goes from the adapter to the fragment, then to the view model, and comes back
 * as a selection event. That event notifies the host listener and dismisses the dialog. Build it
 * with newInstance, since onViewCreated needs the "provinces" argument.
 */
package co.belvirex.app.address.modules.provinces

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R as BaseR
import co.belvirex.app.address.R
import co.belvirex.app.address.databinding.DialogFragmentProvincesBinding
import co.belvirex.app.address.utils.adapters.ProvincesAdapter
import co.belvirex.app.address.utils.listeners.ProvinceClickListener
import co.belvirex.app.address.utils.listeners.ProvincePickerListener
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setColor
import co.belvirex.app.utils.extensions.setupObserver

class ProvincesDialogFragment : BaseDialogFragment<DialogFragmentProvincesBinding>(),
    ProvinceClickListener {

    /**
     * The view model is scoped to this fragment, so the list and search state live only as long as
     * the dialog.
     */
    private val viewModel: ProvincesViewModel by lazy { ViewModelProvider(this).get(ProvincesViewModel::class.java) }
    /**
     * The adapter calls back into this fragment, which acts as its ProvinceClickListener.
     */
    private val adapter: ProvincesAdapter by lazy { ProvincesAdapter(this) }

    /**
     * Stays null when the host context does not implement ProvincePickerListener; a selection then
     * just closes the dialog.
     */
    private var provincePickerListener: ProvincePickerListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the province style applies.
        setStyle(STYLE_NORMAL, R.style.ProvinceDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFragmentProvincesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The array must be present before any views or observers are wired; without it the
        // fragment throws instead of showing an empty list.
        arguments?.getStringArray("provinces")?.let {
            viewModel.setProvinces(it)
            setupView()
            setupObservers()
        } ?: throw IllegalArgumentException("Provinces list must be provided. Use newInstance method.")

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        provincePickerListener = context as? ProvincePickerListener
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView release it, because the lazy adapter
        // outlives the view.
        binding.provincesRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onProvinceClicked(province: String) {
        viewModel.onProvinceClicked(province)
    }

    private fun setupView() {
        setupAdapter()
        setupProvincesSearch()
    }

    private fun setupAdapter() {
        binding.provincesRecyclerView.adapter = adapter
    }

    private fun setupProvincesSearch() {
        binding.provincesSearch.apply {
            ContextCompat.getDrawable(context, BaseR.drawable.ic_search)?.let {
                it.setColor(resources.getString(BaseR.color.black))
                setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }

            afterTextChanged { viewModel.onSearchChanged(it) }
            // Only the search action is consumed, after hiding the keyboard; other actions return
            // false and get default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    true
                } else false
            }
        }
    }

    private fun setupObservers() {
        setupObserver(
            viewModel.displayedProvincesLiveData to adapter::submitList
        )
        setupObserver(
            viewModel.provinceSelectedLiveData to ::provinceSelectedObserver
        )
    }

    /**
     * Tells the host first, then dismisses.
     */
    private fun provinceSelectedObserver(provinceSelected: String) {
        provincePickerListener?.onProvinceSelected(provinceSelected)
        closeDialog()
    }

    private fun closeDialog() {
        // Hides the keyboard only when the search field still has focus.
        if (binding.provincesSearch.hasFocus()) binding.provincesSearch.hideKeyboard()
        dismiss()
    }

    companion object {
        const val TAG = "provincesTag"

        fun newInstance(provinces: List<String>) = ProvincesDialogFragment().apply {
            // Stores the list as an array under the same "provinces" key that onViewCreated reads.
            arguments = Bundle().apply { putStringArray("provinces", provinces.toTypedArray()) }
        }
    }
}
