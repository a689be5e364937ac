/*
 * Receives the province name chosen from a picker.
 */
package co.belvirex.app.address.utils.listeners

interface ProvincePickerListener {
    fun onProvinceSelected(province: String)
}
