/*
 * Describes one size-range entry parsed from a product's metafields. Its display name comes from
 * the type's string resource, resolved through ResourceRepository every time name is read.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.productdetails.utils.enums.SisterProductType
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

/**
 * A product of another size range named by the product's metafields; the designated one is the
 * product itself (no handle).
 */
data class SisterProduct(
    val type: SisterProductType,
    val isDesignated: Boolean,
    val productHandle: String?
) {
    val name: String get() = ResourceRepository.getString(type.nameRes)

    /** Where the size range is listed: in the order of SisterProductType. */
    val order: Int get() = type.ordinal
}
