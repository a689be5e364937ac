/*
 * Answers installment-payment questions for the app from store settings: whether a provider is
 * configured, which logo, payment type, banner and dialog texts belong to it, and whether it
 * should show for the selected currency. The provider name comes from a settings snapshot cached
 * at first use, and a logo found for that name gates both the banner and the dialog data. Metadata
 * entry 0 feeds the banner and the fallback provider text, while entries 1 to 8 fill the dialog.
 */
package co.belvirex.app.utils.repositories.installmentpayments

import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.InstallmentPaymentType
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import java.math.BigDecimal
import java.math.RoundingMode

object InstallmentPaymentRepository : InstallmentPaymentRepositoryInterface {

    /**
     * Read once, when the object is first used. Later changes to BelvirexConfiguration are not seen
     * here, unlike the settings reads inside the banner and text methods.
     */
    private val installmentPayment = BelvirexConfiguration.app?.settings?.installmentPayment

    /**
     * True whenever the cached settings hold an installment payment entry, even if its name
     * matches no known provider.
     */
    override fun installmentPaymentIsEnabled(): Boolean =
        installmentPayment.isNotNull()

    /**
     * Returns null unless both a first metadata entry and a known provider logo exist; the text
     * comes from the current settings while the logo comes from the cached provider name.
     */
    override fun getInstallmentPaymentBannerInfo(): Pair<String, Int>? {
        val info = BelvirexConfiguration.settings?.installmentPayment?.metadata
            ?.firstOrNull()
            ?: return null

        val logo = getInstallmentProviderLogo(installmentPayment?.name.orEmpty())
            ?: return null

        return Pair(info, logo)
    }

    /**
     * Only Afterpay and Quadpay get a computed text, for example 60 gives 4 payments of 15; below
     * the minimum, for other providers, or when asCurrency gives null, the first metadata entry is
     * returned, which may itself be null.
     */
    override fun getInstallmentProviderText(price: BigDecimal, installmentPaymentType: InstallmentPaymentType): String? {
        if (installmentPaymentType.equalsToAny(arrayOf(InstallmentPaymentType.AFTERPAY, InstallmentPaymentType.QUADPAY))) {
            // BigDecimal is compared by value here, so 35.00 reaches the threshold just as 35
            // does.
            if (price >= BigDecimal.valueOf(MINIMUM_PRICE.toLong())) {
                // The division is exact, with the scale widened as needed. For example,
                // 35.99 / 4 = 8.9975, 50 / 4 = 12.5 and 100 / 4 = 25.
                val priceDividedBy = price.divide(BigDecimal.valueOf(INSTALLMENT_NUMBER.toLong()))
                priceDividedBy.asCurrency()?.let {
                    return ResourceRepository.getString(R.string.installment_provider_text, INSTALLMENT_NUMBER, it)
                }
            }
        }
        return BelvirexConfiguration.settings?.installmentPayment?.metadata?.firstOrNull()
    }

    /**
     * Matches the exact provider name, case included; any other name gives null, which the banner
     * and dialog methods treat as no provider.
     */
    override fun getInstallmentProviderLogo(installmentPaymentTypeName: String): Int? =
        when {
            installmentPaymentTypeName == InstallmentPaymentType.QUADPAY.paymentName -> R.drawable.ic_quadpay_logo
            installmentPaymentTypeName == InstallmentPaymentType.AFTERPAY.paymentName -> R.drawable.ic_afterpay_logo
            installmentPaymentTypeName == InstallmentPaymentType.AFFIRM.paymentName -> R.drawable.ic_affirm_logo
            installmentPaymentTypeName == InstallmentPaymentType.KLARNA.paymentName -> R.drawable.ic_klarna_logo
            installmentPaymentTypeName == InstallmentPaymentType.SEZZLE.paymentName -> R.drawable.ic_sezzle_logo
            else -> null
        }

    /**
     * Uses the same name order as the logo lookup; a missing name is compared as an empty string,
     * and unknown names give null.
     */
    override fun getPaymentType(): PaymentType? =
        when {
            (installmentPayment?.name ?: "") == InstallmentPaymentType.QUADPAY.paymentName -> PaymentType.QUAD_PAY
            (installmentPayment?.name ?: "") == InstallmentPaymentType.AFTERPAY.paymentName -> PaymentType.AFTER_PAY
            (installmentPayment?.name ?: "") == InstallmentPaymentType.AFFIRM.paymentName -> PaymentType.AFFIRM
            (installmentPayment?.name ?: "") == InstallmentPaymentType.KLARNA.paymentName -> PaymentType.KLARNA
            (installmentPayment?.name ?: "") == InstallmentPaymentType.SEZZLE.paymentName ->  PaymentType.SEZZLE
            else -> null
        }


    /**
     * Returns null when the provider has no logo. Entries 1 to 8 fill the titles and descriptions
     * in pairs, and any absent entry becomes an empty string, so a short list still yields a
     * dialog.
     */
    override fun getDialogData(): InstallmentPaymentDialogData? {
        val installmentProviderLogo = getInstallmentProviderLogo(installmentPayment?.name ?: "")
            ?: return null

        return InstallmentPaymentDialogData(
            paymentMethodLogo = installmentProviderLogo,
            paymentTitle = installmentPayment?.metadata?.getOrNull(1).orEmpty(),
            paymentDescription = installmentPayment?.metadata?.getOrNull(2).orEmpty(),
            choosePaymentTitle = installmentPayment?.metadata?.getOrNull(3).orEmpty(),
            choosePaymentDescription = installmentPayment?.metadata?.getOrNull(4).orEmpty(),
            howToPayTitle = installmentPayment?.metadata?.getOrNull(5).orEmpty(),
            howToPayDescription = installmentPayment?.metadata?.getOrNull(6).orEmpty(),
            whenToPayTitle = installmentPayment?.metadata?.getOrNull(7).orEmpty(),
            whenToPayDescription = installmentPayment?.metadata?.getOrNull(8).orEmpty(),
        )
    }

    override fun shouldShowInstallmentPay(): Boolean {
        // A theme option that is not set counts as true, so by default the provider shows only
        // while the default currency is selected.
        return shouldShowInstallmentPay(BelvirexConfiguration.themeOptions?.pdpShowInstallmentPayWhenDefaultCurrencySelected.orTrue())
    }

    /**
     * For example, with the flag true and a non-default currency selected this returns false; with
     * the flag false it returns true without checking the currency.
     */
    override fun shouldShowInstallmentPay(showInstallmentPayWhenDefaultCurrencySelected: Boolean): Boolean {
        //If the store hasn't configured it to show by default return true otherwise show when the currency is default
        return !showInstallmentPayWhenDefaultCurrencySelected || MultiCurrencyRepository.isSelectedCurrencyDefault()
    }


    /**
     * Lowest price for which the per-installment text is built.
     */
    private const val MINIMUM_PRICE : Int = 35
    /**
     * Number of payments the price is split into, also passed into the formatted text.
     */
    private const val INSTALLMENT_NUMBER : Int  = 4

}
