/*
 * Turns card data from a manual entry widget or a card scanner into the app's CreditCard model and
 * reports the outcome through LiveData. A valid entry is saved in the checkout repository, with
 * the cardholder name taken from the current shipping address, and then finishLiveEvent fires. An
 * invalid entry posts an error string resource to errorLiveEvent. A scanned card is only posted to
 * creditCardLiveData and is not saved here.
 */
package co.belvirex.app.checkout.modules.creditcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

class CreditCardViewModel(private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository) : ViewModel() {

    /**
     * This is read again on each access, so the names match the address at the moment
     * addCreditCard runs, and it is null while the repository holds no address.
     */
    private val shippingAddress: CheckoutAddress?
        get() = checkoutRepository.shippingAddressLiveData.value

    /**
     * Falls back to an empty string when there is no address or no first name, and lastName below
     * does the same.
     */
    private val firstName
        get() = shippingAddress?.firstName ?: ""

    private val lastName
        get() = shippingAddress?.lastName ?: ""


    val creditCardLiveData: MutableLiveData<CreditCard> = MutableLiveData()
    val errorLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val finishLiveEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    fun addCreditCard(creditCard: com.devmarvel.creditcardentry.library.CreditCard, isValid: Boolean) {
        if (isValid) {
            val newCreditCard = CreditCard(
                creditCard.expMonth,
                creditCard.expYear,
                creditCard.securityCode,
                creditCard.cardNumber,
                firstName,
                lastName,
                creditCard.cardType.frontResource
            )
            checkoutRepository.updateCreditCard(newCreditCard)
            finishLiveEvent.postCall()
        } else {
            // For example, a null, empty or whitespace-only number gives empty_card_error, while a
            // partly typed number such as four digits gives invalid_card_error.
            val errorRes = if (creditCard.cardNumber.isNullOrBlank()) {
                R.string.empty_card_error
            } else {
                R.string.invalid_card_error
            }
            errorLiveEvent.postValue(errorRes)
        }
    }


    /**
     * A null card is ignored, and only the number, expiry and CVV are copied, with no name or card
     * image.
     */
    fun creditCardScanned(creditCard: io.card.payment.CreditCard?) {
        creditCard?.let {
            val card = CreditCard(
                it.expiryMonth,
                it.expiryYear,
                it.cvv,
                it.cardNumber,
            )
            creditCardLiveData.postValue(card)
        }
    }

}
