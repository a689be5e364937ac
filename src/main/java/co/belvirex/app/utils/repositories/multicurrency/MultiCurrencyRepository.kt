package co.belvirex.app.utils.repositories.multicurrency

/**
 * The currency prices are shown in. Set up at start, once the shop is known; the store's default
 * currency (USD) stays selected until the person picks another, and survives a currency reload.
 */
object MultiCurrencyRepository : MultiCurrencyRepositoryInterface {

    private const val DEFAULT_CURRENCY = "USD"

    private var selectedCurrency: String? = null

    override fun init() {
        if (selectedCurrency == null) selectedCurrency = DEFAULT_CURRENCY
    }

    override fun getCurrentSelectedCurrency(): String = selectedCurrency ?: DEFAULT_CURRENCY
}
