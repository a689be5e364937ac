package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorListBinding
import co.belvirex.app.storeLocator.utils.adapters.StoreAdapter
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible

class StoreLocatorListFragment : BaseFragmentBinding<FragmentStoreLocatorListBinding>(), StoreClickListener {

    /**
     * Must be set before onViewCreated, because it is read only once, when the adapter is created
     * in setupView.
     */
    var showFavorite = false

    private lateinit var viewModel: StoreLocatorViewModel

    private var adapter: StoreAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLocatorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            // The view model is scoped to the host activity, so this list shares store, selection
            // and favorite state with the map fragment shown alongside it. If the host is not an
            // AppCompatActivity, the view model is never set up and no observers run.
            viewModel = ViewModelProvider(this).get(StoreLocatorViewModel::class.java)
            setupView()
            setupObservers()
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away so the recycler view does not keep the
        // adapter alive after the binding is released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        // Initialize recycler adapter. Pass in a StoreClickListener that defines what to do when
        // the store is clicked by forwarding the store to the viewModel.
        adapter = StoreAdapter(this, showFavorite)
        binding.recyclerView.adapter = adapter
    }

    private fun setupObservers() {
        viewModel.run {
            setupObserver(storesLiveData to ::storesObserver)
            setupObserver(
                selectedStoreLiveData to ::selectedStoreObserver
            )
            setupObserver(
                favoritedStoreLiveData to ::favoritedStoreObserver
            )
            setupObserver(
                showStoreHoursLiveData to ::showStoreHoursObserver
            )
        }
    }

    /**
     * Update the adapter list of stores and show an empty state if the list of stores is
     * null/empty.
     */
    private fun storesObserver(stores: List<StoreLocator>?) {
        // Update the list of stores in the adapter.
        adapter?.stores = stores ?: emptyList()

        // Show an empty state if the list of stores is empty or null.
        if (stores.isNullOrEmpty()) {
            binding.recyclerView.gone()
            binding.viewEmptyState.root.visible()
        } else {
            binding.recyclerView.visible()
            binding.viewEmptyState.root.gone()
        }
    }

    /**
     * Update the adapter with the changes made to the selected store.
     */
    private fun selectedStoreObserver(store: StoreLocator) {
        adapter?.selectedStore = store
    }

    /**
     * Update the adapter with the changes made to the favorite store.
     */
    private fun favoritedStoreObserver(store: StoreLocator) {
        adapter?.favoritedStore = store
    }

    /**
     * Update the adapter with the new store active for showing hours.
     */
    private fun showStoreHoursObserver(showStoreHours: Boolean) {
        adapter?.showStoreHours = showStoreHours
    }

    /**
     * This function is triggered when [storeLocator] is clicked by the user. Communicate the store
     * to the view model.
     */
    override fun onStoreClicked(storeLocator: StoreLocator) {
        // Clicks are only forwarded; the adapter is updated later through selectedStoreObserver
        // once the view model emits.
        viewModel.updateSelectedStore(storeLocator)
    }

    /**
     * This function is triggered when [storeLocator] is favorited by the user. Communicate the
     * store to the view model.
     */
    override fun onStoreFavorited(storeLocator: StoreLocator?) {
        // The store may be null here, which passes a cleared favorite to the view model.
        viewModel.updateFavoritedStore(storeLocator)
    }

    /**
     * This function is triggered when the show hours for a given store is toggled by the user.
     * Communicate the store to the view model.
     */
    override fun onStoreHoursClicked(storeLocator: StoreLocator) {
        viewModel.onStoreHoursClicked(storeLocator)
    }

}
