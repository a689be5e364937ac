/*
 * Defines the three sister product size ranges, each tied to a metafield key and a display-name
 * string resource, and finds a type by either one.
 */
package co.belvirex.app.productdetails.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

enum class SisterProductType(
    val metafieldKey: String,
    @StringRes val nameRes: Int
) {
    PLUS("plus_link", R.string.plus),
    MISSES("misses_link", R.string.misses),
    PETITE("petite_link", R.string.petite);

    companion object {
        /**
         * Built eagerly, because the keys are constants.
         */
        private val metafieldKeyToTypeMap = values().associateBy { it.metafieldKey }
        /**
         * Lazy because names come from ResourceRepository on first use of fromName; a lookup only
         * matches the resolved display text exactly.
         */
        private val nameToTypeMap by lazy { SisterProductType.values().associateBy { ResourceRepository.getString(it.nameRes) } }

        fun fromMetafieldKey(metafieldKey: String): SisterProductType? {
            return metafieldKeyToTypeMap[metafieldKey]
        }

        fun fromName(name: String): SisterProductType? {
            return nameToTypeMap[name]
        }
    }
}
