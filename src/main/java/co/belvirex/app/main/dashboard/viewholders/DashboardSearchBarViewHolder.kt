/*
 * Binds a search-bar settings block to the search view: a present placeholder configures the bar
 * with the search click callback, then the barcode and photo-search options are applied.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardSearchBarBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.listeners.ItemsClickListener

class DashboardSearchBarViewHolder(
    private val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_search_bar) {

    private val binding = ItemDashboardSearchBarBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        binding.searchBar.run {
            // With a null placeholder, setup is skipped for this bind.
            block.placeholder?.let {
                setup(it, itemsClickListener::onSearchClicked)
            }
            if(block.showBarcodeScanner) showBarcode()
            showPhotoSearch(block.showPhotoSearch)
        }
    }
}
