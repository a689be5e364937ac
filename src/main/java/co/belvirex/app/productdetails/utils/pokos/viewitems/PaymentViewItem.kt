/*
 * Pairs a ProductAvailabilityType with the add-to-bag button label in a block tagged PAYMENT;
 * neither value may be null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType

data class PaymentViewItem(
    val productAvailability: ProductAvailabilityType,
    val addToBagButtonText: String
): PDPBlockViewItem(PDPViewType.PAYMENT.value)
