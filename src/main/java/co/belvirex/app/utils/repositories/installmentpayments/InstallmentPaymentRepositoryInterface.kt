package co.belvirex.app.utils.repositories.installmentpayments

import co.belvirex.app.utils.enums.InstallmentPaymentType
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import java.math.BigDecimal

/**
 * The implementation needs installment settings whose metadata list is ordered: banner text first,
 * then the dialog fields.
 */
interface InstallmentPaymentRepositoryInterface {

    /**
     * Return whether or not installmentPayment has been set up
     */
    fun installmentPaymentIsEnabled(): Boolean

    /**
     * Return the installmentBanner info
     */
    fun getInstallmentPaymentBannerInfo(): Pair<String, Int>?

    /**
     * Return an string explaining the providers payment plan
     */
    fun getInstallmentProviderText(price: BigDecimal, installmentPaymentType: InstallmentPaymentType): String?

    /**
     * Return the provider logo
     */
    fun getInstallmentProviderLogo(installmentPaymentTypeName: String): Int?

    /**
     * Return the enabled payment type.
     */
    fun getPaymentType(): PaymentType?

    /**
     * Return the info to display in the dialog
     */
    fun getDialogData(): InstallmentPaymentDialogData?

    /**
     * Return whether we should show the installment pay with configured option or not
     */
    fun shouldShowInstallmentPay(): Boolean

    /**
     * Return whether we should show the installment pay with option or not
     */
    fun shouldShowInstallmentPay(showInstallmentPayWhenDefaultCurrencySelected: Boolean): Boolean
}
