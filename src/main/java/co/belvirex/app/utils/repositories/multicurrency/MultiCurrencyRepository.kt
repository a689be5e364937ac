/*
 * Keeps the display currency in a field of this object, so the choice lives for the process only.
 * init aligns the choice with the currencies the shop currently offers, getAvailableCurrencies
 * narrows those to codes the device knows, and getCurrencyCodeLocale finds a locale to format
 * prices in. resetApplication clears content priced in the old currency before it is loaded again.
 */
package co.belvirex.app.utils.repositories.multicurrency

import co.belvirex.app.utils.BelvirexConfiguration
import java.util.Currency
import java.util.Locale

/**
 * The currency prices are shown in, one of those the shop offers (its Storefront payment
 * settings). Set up at start, once the shop is known; the shop's own currency stays selected
 * until the person picks another, and the pick survives a currency reload.
 */
object MultiCurrencyRepository : MultiCurrencyRepositoryInterface {

    /**
     * The fallback used only while no shop, or no shop currency, is loaded.
     */
    private const val DEFAULT_CURRENCY = "USD"

    /**
     * Null until init or updateSelectedCurrency runs; readers fall back to the shop's currency
     * meanwhile.
     */
    private var selectedCurrency: String? = null

    /** The shop's own currency; USD while no shop is loaded. */
    private val shopCurrency: String
        get() = BelvirexConfiguration.shop?.paymentSettings?.currencyCode?.name ?: DEFAULT_CURRENCY

    override fun init() {
        // Example: with EUR selected and the shop offering [AUD, EUR], EUR stays; if the shop no
        // longer offers EUR, the shop's own currency is selected again.
        if (selectedCurrency == null || selectedCurrency !in getAvailableCurrencies()) {
            selectedCurrency = shopCurrency
        }
    }

    override fun getCurrentSelectedCurrency(): String = selectedCurrency ?: shopCurrency

    /**
     * An empty list, before the shop loads, and a single currency both give false.
     */
    override fun isEnabled(): Boolean = getAvailableCurrencies().size > 1

    /** Whether prices are shown in the shop's own currency. */
    fun isSelectedCurrencyDefault(): Boolean = getCurrentSelectedCurrency() == shopCurrency

    /**
     * The list keeps the shop's order, after the shop's enum values are turned into their names.
     */
    override fun getAvailableCurrencies(): List<String> =
        BelvirexConfiguration.shop?.paymentSettings?.enabledPresentmentCurrencies.orEmpty()
            .map { it.name }
            // Codes the device does not know could not be shown with a symbol.
            .filter { code -> Currency.getAvailableCurrencies().any { it.currencyCode == code } }

    override fun getCurrencyCodeLocale(currencyCode: String): Locale {
        // Throws IllegalArgumentException for a code the device does not know, so callers should
        // pass codes from getAvailableCurrencies.
        val currency = Currency.getInstance(currencyCode)
        val locales = Locale.getAvailableLocales().filter {
            // Locales without a country are skipped, and any that throw count as no match, because
            // only a country fixes a currency.
            it.country.isNotEmpty() && runCatching { Currency.getInstance(it) }.getOrNull() == currency
        }
        // The device's locale comes first, then one in the device's language, else any country
        // using the currency.
        return locales.firstOrNull { it == Locale.getDefault() }
            ?: locales.firstOrNull { it.language == Locale.getDefault().language }
            ?: locales.firstOrNull()
            ?: Locale.getDefault()
    }

    /**
     * The code is not checked against the offered list here; a later init replaces it if the shop
     * does not offer it.
     */
    override fun updateSelectedCurrency(currencyCode: String) {
        selectedCurrency = currencyCode
    }

    override fun resetApplication() {
        // Storing the same app again drops the home sections loaded with the old currency's
        // prices; the app and the shop stay, since the currency reload skips the start-up.
        BelvirexConfiguration.setApp(BelvirexConfiguration.app)
    }
}
