/*
 * Called by ProvincesAdapter with the name of the tapped row.
 */
package co.belvirex.app.address.utils.listeners

interface ProvinceClickListener {
    fun onProvinceClicked(province: String)
}
