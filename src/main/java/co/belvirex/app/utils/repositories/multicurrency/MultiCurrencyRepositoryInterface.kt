package co.belvirex.app.utils.repositories.multicurrency

interface MultiCurrencyRepositoryInterface {

    fun init()

    fun getCurrentSelectedCurrency(): String
}
