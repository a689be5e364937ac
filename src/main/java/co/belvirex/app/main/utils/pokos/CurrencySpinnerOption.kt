package co.belvirex.app.main.utils.pokos

/**
 * A currency of the currency switcher: its ISO code (e.g. "USD") and symbol (e.g. "$").
 */
data class CurrencySpinnerOption(val currencyCode: String, val symbol: String)
