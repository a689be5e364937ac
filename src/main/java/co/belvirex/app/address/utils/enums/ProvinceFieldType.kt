/*
 * Maps a label string to its field type and pairs each type with a string resource. from returns
 * null for an unknown label or one with different casing.
 */
package co.belvirex.app.address.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

enum class ProvinceFieldType(val label: String, @StringRes val nameRes: Int) {

    STATE("State", R.string.state),
    PROVINCE("Province", R.string.province);

    companion object {
        private val map = values().associateBy(ProvinceFieldType::label)

        fun from(label: String): ProvinceFieldType? {
            return map[label]
        }
    }
}
