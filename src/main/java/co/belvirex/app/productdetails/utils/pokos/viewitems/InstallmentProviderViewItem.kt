/*
 * Holds optional text and an optional drawable resource id for a block tagged
 * INSTALLMENT_PROVIDER; either may be null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import androidx.annotation.DrawableRes
import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class InstallmentProviderViewItem(
    val text: String?,
    @DrawableRes val vendorLogoRes: Int?
): PDPBlockViewItem(PDPViewType.INSTALLMENT_PROVIDER.value)
