/*
 * Keeps the full list given to setProvinces and publishes either all of it or the part that
 * matches the search. A tapped province is published on provinceSelectedLiveData.
 */
package co.belvirex.app.address.modules.provinces

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent

/**
 * The provinces offered by the dialog, narrowed by the search text.
 */
class ProvincesViewModel : ViewModel() {

    private var provinces: List<String> = emptyList()

    val displayedProvincesLiveData = MutableLiveData<List<String>>()
    val provinceSelectedLiveData = SingleLiveEvent<String>()

    fun setProvinces(provinces: Array<String>) {
        this.provinces = provinces.toList()
        displayedProvincesLiveData.value = this.provinces
    }

    fun onSearchChanged(search: String) {
        // Always filters the full list, not the last shown one, trimmed and case-insensitive: a
        // search of "  on " matches "Ontario".
        displayedProvincesLiveData.value = provinces.filter { it.contains(search.trim(), ignoreCase = true) }
    }

    fun onProvinceClicked(province: String) {
        provinceSelectedLiveData.value = province
    }
}
