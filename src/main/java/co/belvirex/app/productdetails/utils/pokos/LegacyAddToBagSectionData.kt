/*
 * Holds each part of the section as its own LiveData, so the screen can observe each value and
 * redraw only what changed.
 */
package co.belvirex.app.productdetails.utils.pokos

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType

/**
 * What the legacy product screen's add-to-bag section shows: the button's text, which of add to
 * bag, notify when available and sold out is offered, and whether Google Pay is offered too.
 */
class LegacyAddToBagSectionData {
    /**
     * A string resource id for the button's label.
     */
    val addToCartTextRes = MutableLiveData<Int>()
    val productAvailability = MutableLiveData<ProductAvailabilityType>()
    val showGooglePay = MutableLiveData<Boolean>()
}
