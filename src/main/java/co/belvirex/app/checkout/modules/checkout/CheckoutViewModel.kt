/*
 * Runs the checkout screen. It holds the chosen payment type, turns the repository's cached
 * checkout into a list of display items, and decides whether submit is enabled. setup must be
 * called first: it fixes the payment type once, saves a local checkout, then loads the user, fills
 * in email and shipping address, and re-fetches the checkout. A fetch may pick the first shipping
 * rate and fetch again; only then is loading cleared and the list rebuilt. Single-fire events ask
 * the screen to open web checkout, sign-in, the rate picker or the address screen, or to finish.
 */
package co.belvirex.app.checkout.modules.checkout

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.R
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.CurrencyHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface

import com.shopify.buy3.Storefront

import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale

/**
 * Each repository defaults to its singleton object, but buildCheckoutItems and
 * getWebCheckoutHeaders read the UserRepository object directly, whatever is passed in.
 */
class CheckoutViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private var userRepository: UserRepositoryInterface = UserRepository,
    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository
) : ViewModel() {

    /**
     * Stays null until the first setup call, and setup never replaces it afterwards. While it is
     * null, the checkout and credit card observers below do nothing.
     */
    private var paymentType: PaymentType? = null

    /**
     * The values from the sources are ignored. Each source change only triggers a rebuild, and
     * checkIfSubmitIsEnabled posts the actual flag. As a MediatorLiveData, it only follows its
     * sources while it has an active observer.
     */
    val submitCheckoutEnabledLiveData = MediatorLiveData<Boolean>()
    val errorLiveEvent = SingleLiveEvent<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val submitButtonLabelLiveData = MutableLiveData<Int>()
    val checkoutItemsLiveData = MutableLiveData<List<CheckoutItem>>()
    val shippingRatesLiveEvent = SingleLiveEvent<List<ShippingRate>>()
    val shippingRateLiveData = checkoutRepository.selectedShippingRateLiveData
    val checkoutURLWithHeadersLiveEvent = SingleLiveEvent<Pair<String, HashMap<String, String>>>()
    val startProcessingLiveEvent = SingleLiveEvent<PaymentType?>()
    val showSignInLiveEvent = SingleLiveEvent<PaymentType?>()
    val shippingErrorLiveEvent = SingleLiveEvent<ShippingFieldValidation.Invalid>()
    val shouldFinishActivity = SingleLiveEvent<Unit>()

    // Loyalty
    var showMyRewardsButtonLiveEvent = MediatorLiveData<Boolean>()
    val rewardsBalanceLiveData = loyaltyRepository.pointsBalanceLiveData
    val showLoyaltyDotHighlightLiveData = loyaltyRepository.hasRewardToApplyLiveData
    val showShippingAddressLiveEvent = SingleLiveEvent<Unit>()

    init {
        submitCheckoutEnabledLiveData.addSource(checkoutRepository.checkoutLiveData) {
            paymentType?.let {
                buildCheckoutItems(it)
                checkIfSubmitIsEnabled()
            }
        }

        submitCheckoutEnabledLiveData.addSource(checkoutRepository.creditCardLiveData) {
            paymentType?.let {
                buildCheckoutItems(it)
                checkIfSubmitIsEnabled()
            }
        }

        setupLoyaltyRewards()
    }

    /**
     * A null value stores null but leaves the button label unchanged.
     */
    private fun setPaymentType(value: PaymentType?) {
        paymentType = value

        value?.let {
            submitButtonLabelLiveData.postValue(
                if (it.isNativeCheckout()) R.string.submit_order else R.string.continue_to_payment
            )
        }
    }

    /**
     * Only a call made while the stored type is null picks the type, defaulting to WEB_CHECKOUT.
     * Every call reloads the user and the checkout. The full-web check at the end uses the
     * argument as passed, not the stored type.
     */
    fun setup(paymentType: PaymentType?) {
        if (this.paymentType == null) {
            val localPaymentType = paymentType ?: PaymentType.WEB_CHECKOUT
            setPaymentType(localPaymentType)

            checkoutRepository.saveLocalCheckout(localPaymentType)
            buildCheckoutItems(localPaymentType)
        }

        // Set true here, and cleared only by reFetchCheckout's final branch or by the fetch,
        // shipping and web checkout error paths.
        loadingLiveData.postValue(true)

        // Both the success and the failure path end in reFetchCheckout, so loading is always
        // cleared by some fetch result.
        userRepository.getUser(::updateCheckoutForCustomer) {
            reFetchCheckout()
        }

        if (CheckoutRoutingRepository.isFullWebCheckout(paymentType)) {
            startWebCheckout()
        }
    }

    /**
     * Only RESULT_OK rebuilds the items. For any other result, only request code 1054 is handled,
     * and it closes the screen when the stored type routes to full web checkout.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Returning from sign-in
                    44 -> userSignedIn()
                    // Posts the stored type, which can still be null if setup never ran.
                    1054 -> startProcessingLiveEvent.postValue(paymentType)
                    // Returning from the shipping address: its first rate, as setup picks one
                    1052 -> reFetchCheckout()
                }
                // Runs for every OK result, including request codes not listed above.
                reloadItems()
            }

            else -> {
                if (requestCode == 1054) {
                    if (CheckoutRoutingRepository.isFullWebCheckout(paymentType)) {
                        shouldFinishActivity.call()
                    }
                }
            }
        }
    }

    /**
     * Clearing the card changes the repository's card live data, which makes the observer in init
     * rebuild the items and the submit state.
     */
    fun clear() {
        checkoutRepository.updateCreditCard(null)
    }

    /**
     * Does nothing when the rates live data holds no value yet.
     */
    fun shippingMethodClicked() {
        checkoutRepository.getShippingRatesLiveData().value?.let { shippingRates ->
            shippingRatesLiveEvent.postValue(shippingRates)
        }
    }

    /**
     * Without a callback, success re-runs setup, which reloads the user and the checkout.
     * reFetchCheckout passes its own callback to avoid that loop. On error, loading is only
     * cleared.
     */
    fun updateShipping(shippingRate: ShippingRate, success: (() -> Unit)? = null) {
        loadingLiveData.postValue(true)
        checkoutRepository.updateShipping(
            shippingRate = shippingRate,
            success = {
                success?.invoke() ?: setup(paymentType ?: PaymentType.WEB_CHECKOUT)
            },
            error = ::onShippingUpdateError
        )
    }

    /**
     * Checks run in order: required phone, then shipping country, then routing. The first failing
     * check posts its error and stops the rest. The phone check only tests for null.
     */
    fun submitClicked() {
        if (BelvirexConfiguration.themeOptions?.isPhoneNumberRequired() == true && checkoutRepository.shippingAddressLiveData.value?.phone == null) {
            errorLiveEvent.postValue(R.string.empty_phone_error)
            return
        }

        // Null when there is no checkout, no address or no country code, and null counts as valid
        // here.
        val countryValidation = validateShippingCountryIfSet()
        if (countryValidation is ShippingFieldValidation.Invalid) {
            showCountryValidationError(countryValidation)
            return
        }

        // Go native checkout.
        if (paymentType?.isNativeCheckout() == true) {
            startProcessingLiveEvent.postValue(paymentType)
        }

        // Go web checkout.
        else {
            startWebCheckout()
        }
    }

    fun signInClicked() {
        showSignInLiveEvent.postValue(paymentType ?: PaymentType.WEB_CHECKOUT)
    }

    fun onRewardApplied() {
        reloadItems()
    }

    fun onUpdateCartClicked() {
        shouldFinishActivity.call()
    }

    fun onUpdatedShippingAddressClicked() {
        showShippingAddressLiveEvent.call()
    }

    /**
     * Submit is enabled only if all of these hold: a checkout exists, a shipping address and line
     * are set when shipping is required, a card is present when the type needs one and money is
     * due, and checkout.ready is true.
     */
    private fun checkIfSubmitIsEnabled() {
        val checkout = checkoutRepository.checkoutLiveData.value
        val creditCard = checkoutRepository.creditCard

        var move = checkout != null

        if (move) {
            val shippingEnabled = checkout?.requiresShipping == true
            move =
                if (shippingEnabled) checkout?.shippingAddress != null && checkout?.shippingLine != null
                else true

            val paymentDue = checkout?.paymentDueV2
            // A missing amount counts as zero, and so does a negative one; no payment is then due
            // and no card is required.
            val noPaymentDue = (paymentDue?.amountAsDecimal ?: BigDecimal.ZERO) <= BigDecimal.ZERO

            // The let-expression is true when the type is CREDIT_CARD and also when it is null. So
            // a null type with 10 due needs a card, while 0 due does not.
            move = move && if (paymentType?.let { it == PaymentType.CREDIT_CARD } != false) {
                if (noPaymentDue) true else creditCard != null
            } else true

            // Checked last. A false or null ready flag disables submit even when everything else
            // passes.
            move = move && checkout?.ready == true
        }

        submitCheckoutEnabledLiveData.postValue(move)
    }

    internal fun reloadItems() {
        buildCheckoutItems(paymentType ?: PaymentType.WEB_CHECKOUT)
    }

    private fun userSignedIn() {
        // Re-runs setup only when a token exists after sign-in; otherwise nothing is reloaded.
        if (userRepository.userToken != null) {
            setup(paymentType ?: PaymentType.WEB_CHECKOUT)
        }
    }

    /**
     * The email is set from the customer only when the checkout has none. Success or failure of
     * that update still moves on to the address step, so the chain reaches a fetch.
     */
    private fun updateCheckoutForCustomer(customer: Storefront.Customer) {
        if (checkoutRepository.getCheckout()?.email == null) {
            checkoutRepository.updateEmail(
                email = customer.email,
                success = {
                    reloadItems()
                    setCustomerAddressAsShippingAddress(customer)
                },
                error = {
                    setCustomerAddressAsShippingAddress(customer)
                }
            )
        } else {
            setCustomerAddressAsShippingAddress(customer)
        }
    }

    /**
     * An existing shipping address is kept and the checkout is only re-fetched. Otherwise the
     * customer's address is saved as both shipping and billing, and either outcome re-fetches.
     */
    fun setCustomerAddressAsShippingAddress(customer: Storefront.Customer) {
        // Use the customer's account address when the checkout has no shipping address yet.
        if (checkoutRepository.getCheckout()?.shippingAddress != null) {
            reFetchCheckout()
        } else {
            val shippingAddress = CheckoutAddress.from(customer)
            checkoutRepository.updateShippingAndBillingAddress(
                shippingAddress = shippingAddress,
                success = {
                    reloadItems()
                    reFetchCheckout()
                },
                error = {
                    reFetchCheckout()
                })
        }
    }

    private fun showCountryValidationError(
        countryValidation: ShippingFieldValidation.Invalid
    ) {
        shippingErrorLiveEvent.postValue(countryValidation)
    }

    /**
     * Returns null when there is no checkout, no address or no safe country code; otherwise
     * returns the repository's verdict for that code.
     */
    fun validateShippingCountryIfSet(): ShippingFieldValidation? {
        return checkoutRepository.getCheckout()?.shippingAddress?.safeCountryCode()?.let { countryCode ->
            checkoutRepository.validateShippingCountry(countryCode)
        }
    }

    /**
     * Called after every fetch, whether it succeeds or fails, so a bad country is reported on each
     * load.
     */
    internal fun showShippingErrorIfCountryIsInvalid() {
        val countryValidation = validateShippingCountryIfSet()
        if (countryValidation is ShippingFieldValidation.Invalid) {
            showCountryValidationError(countryValidation)
        }
    }

    /**
     * Each fetch can cause one more. With rates [A, B] and a null shipping line, the code selects
     * A and then fetches again. That fetch finds A among the rates, clears loading and rebuilds
     * the items. If selecting the rate fails, onShippingUpdateError clears loading and the chain
     * stops. The country check runs after every fetch, including the intermediate one.
     */
    private fun reFetchCheckout() {
        checkoutRepository.fetchCheckout(
            success = { checkout ->
                // Select the first available rate when the current shipping line isn't one of them
                if (checkout.shippingRates.isNotEmpty() && !checkout.shippingRates.contains(
                        checkout.shippingLine
                    )
                ) {
                    val firstShippingRate = checkout.shippingRates.first()
                    updateShipping(firstShippingRate) {
                        reFetchCheckout()
                    }
                } else {
                    loadingLiveData.postValue(false)
                    reloadItems()
                }

                showShippingErrorIfCountryIsInvalid()
            },
            error = ::onCheckoutFetchError
        )
    }

    /**
     * Clears loading and still validates the country of the checkout already cached.
     */
    private fun onCheckoutFetchError(exception: Exception? = null) {
        loadingLiveData.postValue(false)
        showShippingErrorIfCountryIsInvalid()
    }

    private fun onShippingUpdateError(exception: Exception? = null) {
        loadingLiveData.postValue(false)
    }

    /**
     * Does nothing while no checkout is cached. The items are added in this order: session, then
     * store or shipping, then an optional payment item, then the summary. If a store counts as
     * selected but selectedStore is null, neither a store item nor a shipping item is added.
     */
    private fun buildCheckoutItems(paymentType: PaymentType) {
        checkoutRepository.getCheckout()?.let { checkout ->
            val checkoutItems = mutableListOf<CheckoutItem>()
            val userEmail = UserRepository.user?.email

            checkoutItems.add(CheckoutItem.Session(userEmail))

            if (storeLocatorRepository.getHasSelectedStore()) {
                storeLocatorRepository.selectedStore?.let {
                    checkoutItems.add(CheckoutItem.SelectedStore(it))
                }
            } else {
                checkoutItems.add(CheckoutItem.Shipping(checkout))
            }

            getPaymentItem(paymentType)?.let {
                checkoutItems.add(it)
            }

            checkoutItems.add(
                CheckoutItem.Summary(
                    subtotal = CartRepository.subtotal.asCurrency(),
                    shipping = CurrencyHelper.getAsCurrency(checkout.shippingLine?.priceV2?.amountAsDecimal),
                    tax = CurrencyHelper.getAsCurrency(checkout.totalTax?.amountAsDecimal),
                    giftCardValue = checkoutRepository.totalGiftCard?.asCurrency(),
                    discountCodes = checkoutRepository.getAppliedDiscountsAsString(),
                    discountValue = checkoutRepository.getTotalDiscountCodeDiscount()?.asCurrency(),
                    itemsCount = checkout.itemsCount,
                    total = checkoutRepository.totalLiveData.value?.asCurrency(),
                    note = checkout.note,
                    isNotesFieldEnabled = BelvirexConfiguration.themeOptions?.isNotesFieldEnabled() ?: true,
                    products = CartRepository.products,
                    totalDuties = formatTotalDuties(checkout)
                )
            )

            checkoutItemsLiveData.postValue(checkoutItems)
        }
    }

    /**
     * The country code is upper-cased before the lookup, so "ca" matches "CA". For a listed
     * country, missing duties are formatted as a zero amount; for any other country the result is
     * null.
     */
    private fun formatTotalDuties(checkout: Checkout): String? {
        val countryCode = checkout.shippingAddress?.countryCode
        val shouldShowDuties = countryCode != null && ShopifyConstants.COUNTRY_CODE_SHOW_DUTIES.contains(countryCode.uppercase(Locale.getDefault()))

        return when {
            shouldShowDuties -> {
                val amount = checkout.totalDuties?.amountAsDecimal ?: BigDecimal.ZERO
                CurrencyHelper.getAsCurrency(amount)
            }
            else -> null
        }
    }

    /**
     * WEB_CHECKOUT and RECHARGE get no payment row. CREDIT_CARD gets a card row unless the amount
     * due is exactly zero. Every other type gets a generic payment row.
     */
    private fun getPaymentItem(paymentType: PaymentType): CheckoutItem? {
        return when (paymentType) {
            PaymentType.WEB_CHECKOUT, PaymentType.RECHARGE -> null

            PaymentType.CREDIT_CARD -> {
                // A null amount makes isZero return null, which orFalse turns into false. So an
                // unknown amount due still shows the card row.
                if (checkoutRepository.getCheckout()?.paymentDueV2?.amountAsDecimal?.isZero().orFalse()) {
                    null
                } else {
                    val card = checkoutRepository.creditCard
                    val siameseBilling = checkoutRepository.isBillingEqualsShipping()
                    val billingAddress =
                        checkoutRepository.billingAddressLiveData.value?.readableAddress

                    CheckoutItem.CardPayment(
                        card = card,
                        billingEqualsShipping = siameseBilling,
                        billingAddress = billingAddress,
                        hasSelectedStore = storeLocatorRepository.getHasSelectedStore()
                    )
                }
            }

            else -> CheckoutItem.Payment(paymentType)
        }
    }

    /**
     * Loading is cleared on both outcomes. On error nothing else is posted; on success the URL is
     * posted with the headers.
     */
    private fun startWebCheckout() {
        loadingLiveData.postValue(true)

        checkoutRepository.completeWebCheckout(
            success = { checkoutUrl ->
                loadingLiveData.postValue(false)

                val headers = getWebCheckoutHeaders()
                checkoutURLWithHeadersLiveEvent.postValue(Pair(checkoutUrl, headers))
            },
            error = {
                loadingLiveData.postValue(false)
            }
        )
    }

    /**
     * Adds the customer access token header only when the user is logged in and the token is
     * non-blank; otherwise returns an empty map.
     */
    fun getWebCheckoutHeaders(): HashMap<String, String> {
        val token = UserRepository.userToken?.token

        return when {
            UserRepository.isUserLoggedIn && token != null && token.isNotBlank() -> hashMapOf(
                "X-Shopify-Customer-Access-Token" to token
            )

            else -> HashMap()
        }
    }

    /**
     * checkRedemption runs only when the flag turns true while the button is not already shown.
     * For example, null to true and false to true both trigger it, but true to true does not. The
     * value is set directly, so the next callback sees the updated state.
     */
    private fun setupLoyaltyRewards() {
        showMyRewardsButtonLiveEvent.addSource(loyaltyRepository.canRedeemRewardsLiveData) {
            val alreadyShowingRewardsButton = showMyRewardsButtonLiveEvent.value ?: false
            if (it == true && !alreadyShowingRewardsButton) {
                loyaltyRepository.checkRedemption()
            }

            showMyRewardsButtonLiveEvent.value = it
        }
    }
}
