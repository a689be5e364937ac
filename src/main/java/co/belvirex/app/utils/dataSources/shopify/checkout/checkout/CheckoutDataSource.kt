/*
 * Sends the mutations from CheckoutQueries and turns each payload into the app's Checkout through
 * checkoutOf, the one place where user errors become exceptions. Callback methods go through
 * mutate and return a cancellable request. The discount and gift card methods suspend through
 * mutateAsSuspend and throw instead. Card payment runs as a chain in which each step starts the
 * next from its callback: the vault session, then the tokenized payment mutation, then polling of
 * the payment, then polling of the checkout until it has an order.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.asPayment
import co.belvirex.app.utils.extensions.shopify.getAllErrorMessages
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.OutOfStockError
import co.belvirex.app.utils.pokos.UserException
import java.util.UUID

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * The checkout of the app's own checkout screens: each update is one Storefront mutation that
 * answers with the whole checkout, or with user errors, which fail the request as a UserException
 * carrying the first error's code. A card pays through the card vault (CardVaultService): the card
 * is given to the vault for a session id, which completes the checkout as a vaulted payment.
 */
object CheckoutDataSource : BaseCheckoutDataSource(), CheckoutDataSourceInterface {

    /**
     * A fixed literal, the same for every order and every locale.
     */
    override val thanksMessage: String = "Thank you for your order!"

    /**
     * The payload selector must pick the same mutation that the query sends; otherwise checkoutOf
     * sees a null payload and fails with an empty error list.
     */
    override fun updateCheckout(
        id: String,
        address: CheckoutAddress,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? = mutate(
        CheckoutQueries.updateShippingAddressQuery(ID(id), address.toMailingAddress()),
        { it.checkoutShippingAddressUpdateV2 }, success, failure
    )

    /**
     * This success takes a non-null Checkout, which mutate's cast allows because checkoutOf never
     * returns null.
     */
    override fun updateCheckout(
        id: String,
        email: String,
        success: (Checkout) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? = mutate(CheckoutQueries.updateEmailQuery(ID(id), email), { it.checkoutEmailUpdateV2 }, success, failure)

    /**
     * The merchant note is the only attribute sent; the payload is read from
     * checkoutAttributesUpdateV2.
     */
    override fun updateCheckoutNote(
        id: String,
        merchantNote: String,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? = mutate(CheckoutQueries.updateNoteQuery(ID(id), merchantNote), { it.checkoutAttributesUpdateV2 }, success, failure)

    /**
     * Replaces the checkout's lines with the cart's, trimmed to the shop's limit of lines.
     */
    override fun updateCheckoutLineItems(
        id: String,
        items: List<CartItem>,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? {
        // The cart is first cut to the shop's line limit, and each remaining line keeps its count,
        // variant id and custom attributes.
        val lineItems = ShopifyHelper.trimInputArrayToShopLimit(items).map { cartItem ->
            Storefront.CheckoutLineItemInput(cartItem.count, cartItem.variant.id).setCustomAttributes(cartItem.getAttributesInput())
        }
        // This mutation reports userErrors rather than checkoutUserErrors; checkoutOf merges both
        // lists, so the same mutate path handles it.
        return mutate(CheckoutQueries.replaceLineItemsQuery(ID(id), lineItems), { it.checkoutLineItemsReplace }, success, failure)
    }

    /**
     * Asks the store itself, not the cache, since the checkout changes with each update.
     */
    override fun fetchCheckout(
        id: String,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest {
        // Not sent through mutate, because a read has no user errors; the only failures besides
        // the network are a missing node or a node that is not a checkout.
        val call = ShopifyHelper.observableCallNotCached(CheckoutQueries.checkoutQuery(ID(id)), { root ->
            when (val node = root.node) {
                is Storefront.Checkout -> success(node.asCheckout())
                else -> failure?.invoke(Exception("Failed to find checkout"))
            }
        }, { failure?.invoke(it) })
        return CancellableQueryGraphCallAdapter(call)
    }

    /**
     * Suspends until the mutation answers; a refused code makes checkoutOf throw UserException,
     * which reaches the caller through onError.
     */
    override suspend fun applyDiscount(discountCode: String, id: String): Checkout =
        mutateAsSuspend(CheckoutQueries.applyDiscountCodeQuery(ID(id), discountCode)) { it.checkoutDiscountCodeApplyV2 }

    /**
     * Declared nullable, but checkoutOf never yields null, so a normal return always holds a
     * checkout; the same holds for applyGiftCard.
     */
    override suspend fun removeDiscountCode(checkoutId: String): Checkout? =
        mutateAsSuspend(CheckoutQueries.removeDiscountCodeQuery(ID(checkoutId))) { it.checkoutDiscountCodeRemove }

    override suspend fun applyGiftCard(giftCard: String, id: String): Checkout? =
        mutateAsSuspend(CheckoutQueries.applyGiftCardQuery(ID(id), giftCard)) { it.checkoutGiftCardsAppend }

    /**
     * Unlike the other callback methods, this one requires failure; it cannot be null.
     */
    override fun removeGiftCard(
        giftCardID: ID,
        checkoutId: String,
        success: (Checkout?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = mutate(
        CheckoutQueries.removeGiftCardQuery(ID(checkoutId), giftCardID),
        { it.checkoutGiftCardRemoveV2 }, success, failure
    )

    /**
     * Gives the card to the vault, pays the checkout with the vault's session id, then waits for
     * the payment (or hands on its 3-D Secure URL) and for the checkout's order. Items out of stock
     * fail it with OutOfStockError (the cart's items concerned), a declined card with its message.
     */
    override fun completeCheckoutWithCreditCard(
        checkout: Checkout,
        creditCard: CreditCard,
        cartProducts: List<CartItem>,
        billingAddress: CheckoutAddress,
        currencyCode: String,
        success: (Checkout) -> Unit,
        showSecurePaymentChallenge: (url: String) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? {
        // The vault's base comes from the belvirex.services.url system property; when that is
        // missing or blank, failure runs at once and null is returned, so there is no request to
        // cancel.
        val servicesUrl = System.getProperty("belvirex.services.url")?.takeIf { it.isNotBlank() }
            ?: return null.also { failure(Exception("No card vault")) }
        // A trailing slash on the property is trimmed before cardvault is appended, so exactly one
        // slash separates them. Card names that are missing fall back to the billing address's
        // names.
        val call = RetrofitHelper.createClient("${servicesUrl.trimEnd('/')}/cardvault/")
            .create(CardVaultService::class.java)
            .createSession(CardVaultRequest(VaultCard(creditCard.cardNumber, creditCard.firstName ?: billingAddress.firstName,
                creditCard.lastName ?: billingAddress.lastName, creditCard.expiryMonth, creditCard.expiryYear, creditCard.cvv)))
        // All later steps run inside this callback, and the returned adapter wraps only the vault
        // call, so cancelling it does not reach the Storefront mutation or the polls.
        call.runService({ session ->
            val sessionId = session.id
            // A session without an id ends the chain here; return@runService leaves the callback
            // before any payment is sent.
            if (sessionId == null) {
                failure(Exception("The card vault gave no session"))
                return@runService
            }
            // When the checkout has no amount due, the payment is sent for 0.
            val amount = checkout.paymentDueV2?.amount ?: "0"
            // currencyCode must be the name of a CurrencyCode constant, or valueOf throws
            // IllegalArgumentException. A random UUID becomes the idempotency key, so each call is
            // a new payment attempt. The vault session id is the payment data, with type vault.
            val payment = Storefront.TokenizedPaymentInputV2(
                Storefront.MoneyInput(amount, Storefront.CurrencyCode.valueOf(currencyCode)),
                UUID.randomUUID().toString(),
                billingAddress.toMailingAddress(),
                "vault",
                sessionId
            )
            ShopifyHelper.mutationCancellableCall(CheckoutQueries.completeCheckoutQuery(ID(checkout.id), payment), { mutation ->
                val payload = mutation.checkoutCompleteWithTokenizedPaymentV2
                val errors = payload?.checkoutUserErrors.orEmpty()
                val paid = payload?.payment
                // The cases are checked in order: stock errors first, so the cart can show which
                // items ran out; then other errors or a missing payment; then the payment's own
                // error message; then the cases that still need polling.
                when {
                    errors.any { it.code == Storefront.CheckoutErrorCode.NOT_ENOUGH_IN_STOCK } ->
                        failure(OutOfStockError(outOfStockProducts(checkout, cartProducts, errors), errors.getAllErrorMessages()))
                    errors.isNotEmpty() || paid == null ->
                        failure(UserException(errors.getAllErrorMessages(), errorCode = errors.firstOrNull()?.code))
                    paid.errorMessage != null -> failure(UserException(paid.errorMessage))
                    // Not ready but with a URL means a challenge is needed now: the URL is shown,
                    // the payment is polled until the challenge settles it, and then the order is
                    // awaited.
                    paid.ready != true && paid.nextActionUrl != null -> {
                        showSecurePaymentChallenge(paid.nextActionUrl)
                        pollForChallengedPayment(paid.id.toString(), { pollForOrder(checkout, success, failure) }, failure)
                    }
                    // Not ready and without a URL: the payment is polled until it is ready or asks
                    // for a challenge, and a challenge found while polling leads into the same
                    // challenge poll; a payment that is already ready skips straight to the order.
                    paid.ready != true -> pollForPayment(paid.id.toString(), { pollForOrder(checkout, success, failure) }, { url ->
                        showSecurePaymentChallenge(url)
                        pollForChallengedPayment(paid.id.toString(), { pollForOrder(checkout, success, failure) }, failure)
                    }, failure)
                    else -> pollForOrder(checkout, success, failure)
                }
            }, { failure(it) })
        }, { failure(it as? Exception ?: Exception(it)) })
        return CancellableCallAdapter(call)
    }

    /**
     * While the buyer answers the 3-D Secure challenge, asks for the payment again (every 2 s, up to
     * 30 times) until the challenge has settled it: paid, or failed with its message.
     */
    private fun pollForChallengedPayment(paymentId: String, success: () -> Unit, failure: (Exception?) -> Unit) {
        // Retries while the payment is not ready, at a steady pace because the multiplier is 1; a
        // failed call yields no payment, so it is also retried.
        ShopifyHelper.cancellableCallWithRetry(
            CheckoutQueries.retrievePaymentQuery(ID(paymentId)),
            ShopifyHelper.buildQueryRootRetryHandler(
                maxAttempts = ShopifyHelper.MAX_ATTEMPTS,
                delay = ShopifyHelper.SHORT_DELAY,
                multiplier = 1f,
                retryWhen = { result -> ((result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Payment)?.ready != true }
            )
        ) { root ->
            val payment = root.node as? Storefront.Payment
            // The error message is checked first, so a failed payment never counts as paid; a
            // payment still not ready after the last try ends in the generic failure.
            when {
                payment?.errorMessage != null -> failure(UserException(payment.errorMessage))
                payment?.ready == true -> success()
                else -> failure(Exception("The card's challenge was not answered"))
            }
        }
    }

    /**
     * A poll that gave up still hands back a checkout without an orderId, and that case fails here
     * rather than counting as success.
     */
    private fun pollForOrder(checkout: Checkout, success: (Checkout) -> Unit, failure: (Exception?) -> Unit) {
        pollForCheckout(checkout) { polled ->
            if (polled?.orderId != null) success(polled) else failure(Exception("The order was not created"))
        }
    }

    /**
     * The cart's items whose checkout lines the errors name (field lineItems, index, quantity).
     */
    private fun outOfStockProducts(
        checkout: Checkout,
        cartProducts: List<CartItem>,
        errors: List<Storefront.CheckoutUserError>
    ): List<CartItem> {
        // Element 1 of each error's field path is read as the line index. Example: a field of
        // lineItems, 2, quantity names the third checkout line, whose variantId is kept. Paths
        // that do not parse, or that point past the lines, are dropped.
        val variantIds = errors.filter { it.code == Storefront.CheckoutErrorCode.NOT_ENOUGH_IN_STOCK }
            .mapNotNull { error -> error.field?.getOrNull(1)?.toIntOrNull()?.let { checkout.lineItems.getOrNull(it)?.variantId } }
        // Cart items are matched on the string form of their variant id, so the result is empty
        // when no item matches.
        return cartProducts.filter { it.variant.id.toString() in variantIds }
    }

    /**
     * Goes through mutate like the updates, so the result is the payload's checkout as answered,
     * without polling for the order.
     */
    override fun completeFreeCheckout(
        checkout: Checkout,
        cartProducts: List<CartItem>,
        success: (Checkout) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = mutate(CheckoutQueries.completeFreeCheckoutQuery(ID(checkout.id)), { it.checkoutCompleteFree }, success, failure)

    /**
     * Asks for the checkout again, every 2 s and up to 30 times, until it has its order; success
     * then gets it (or the last answer, still without an order, once the tries run out).
     */
    override fun pollForCheckout(
        checkout: Checkout,
        success: (Checkout?) -> Unit
    ): CancellableRequest? = ShopifyHelper.cancellableCallWithRetry(
        CheckoutQueries.checkoutQuery(ID(checkout.id)),
        ShopifyHelper.buildQueryRootRetryHandler(
            maxAttempts = ShopifyHelper.MAX_ATTEMPTS,
            delay = ShopifyHelper.SHORT_DELAY,
            multiplier = 1f,
            retryWhen = { result ->
                ((result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Checkout)?.order == null
            }
        )
    ) { root -> success((root.node as? Storefront.Checkout)?.asCheckout()) }

    /**
     * Asks for the payment again until it is processed. A payment that needs the buyer's
     * confirmation (3-D Secure) hands its URL to showSecurePaymentChallenge instead; one that
     * failed ends in failure with its error message.
     */
    override fun pollForPayment(
        paymentId: String,
        success: (Payment?) -> Unit,
        showSecurePaymentChallenge: (url: String) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = ShopifyHelper.cancellableCallWithRetry(
        CheckoutQueries.retrievePaymentQuery(ID(paymentId)),
        { result ->
            val payment = (result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Payment
            // Retries after a failed call and while the payment is neither ready nor asking for a
            // challenge; a challenge URL stops the retries at once so that it can be shown.
            result is GraphCallResult.Failure || (payment?.ready != true && payment?.nextActionUrl == null)
        }
    ) { root ->
        val payment = root.node as? Storefront.Payment
        val nextActionUrl = payment?.nextActionUrl
        // A challenge is reported before the error message is looked at. Any other payment without
        // an error goes to success, including one that was still not ready when the tries ran out.
        when {
            payment == null -> failure(Exception("Failed to find payment"))
            payment.ready != true && nextActionUrl != null -> showSecurePaymentChallenge(nextActionUrl)
            payment.errorMessage != null -> failure(UserException(payment.errorMessage))
            else -> success(asPayment(payment))
        }
    }

    /**
     * Sends the mutation and hands the checkout of its payload to success, or its user errors to
     * failure.
     */
    private fun <C : Checkout?> mutate(
        query: Storefront.MutationQuery,
        payload: (Storefront.Mutation) -> Storefront.CheckoutPayload?,
        success: (C) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest = ShopifyHelper.mutationCancellableCall(query, { mutation ->
        try {
            // C is either Checkout or Checkout?, and checkoutOf returns a non-null Checkout, which
            // fits both, so this unchecked cast holds.
            @Suppress("UNCHECKED_CAST")
            success(checkoutOf(payload(mutation)) as C)
        } catch (e: UserException) {
            // A UserException thrown by the caller's success is also caught here and reported as a
            // failure.
            failure?.invoke(e)
        }
    }, { failure?.invoke(it) })

    private suspend fun mutateAsSuspend(
        query: Storefront.MutationQuery,
        payload: (Storefront.Mutation) -> Storefront.CheckoutPayload?
    ): Checkout = SuspendAsyncHelper.runCancellableRequestAsSuspendAsync { onSuccess, onError ->
        ShopifyHelper.mutationCancellableCall(query, { mutation ->
            try {
                // Same conversion as in mutate, but results go to the helper's onSuccess and
                // onError instead of to the caller's callbacks.
                onSuccess(checkoutOf(payload(mutation)))
            } catch (e: UserException) {
                onError(e)
            }
        }, onError)
    }

    /**
     * The payload's checkout; throws UserException with its user errors (checkoutUserErrors, or
     * userErrors for the line items) when it has any or no checkout.
     */
    private fun checkoutOf(payload: Storefront.CheckoutPayload?): Checkout {
        // Both lists are merged because line-item replacement reports userErrors while the other
        // mutations report checkoutUserErrors.
        val errors = payload?.checkoutUserErrors.orEmpty() + payload?.userErrors.orEmpty()
        val checkout = payload?.checkout
        // Example: a null payload has no errors and no checkout, so it throws a UserException
        // built from an empty list with a null code.
        if (errors.isNotEmpty() || checkout == null) {
            throw UserException(errors.getAllErrorMessages(), errorCode = errors.firstOrNull()?.code)
        }
        return checkout.asCheckout()
    }
}
