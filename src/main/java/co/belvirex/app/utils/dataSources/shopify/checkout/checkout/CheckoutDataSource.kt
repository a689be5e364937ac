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
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.UserException

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * The checkout of the app's own checkout screens: each update is one Storefront mutation that
 * answers with the whole checkout, or with user errors, which fail the request as a UserException
 * carrying the first error's code. Paying by card is not offered (completeCheckoutWithCreditCard
 * keeps its null default): it needs Shopify's card vault, which is no part of the Storefront API.
 */
object CheckoutDataSource : BaseCheckoutDataSource(), CheckoutDataSourceInterface {

    override val thanksMessage: String = "Thank you for your order!"

    override fun updateCheckout(
        id: String,
        address: CheckoutAddress,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? = mutate(
        CheckoutQueries.updateShippingAddressQuery(ID(id), address.toMailingAddress()),
        { it.checkoutShippingAddressUpdateV2 }, success, failure
    )

    override fun updateCheckout(
        id: String,
        email: String,
        success: (Checkout) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest? = mutate(CheckoutQueries.updateEmailQuery(ID(id), email), { it.checkoutEmailUpdateV2 }, success, failure)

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
        val lineItems = ShopifyHelper.trimInputArrayToShopLimit(items).map { cartItem ->
            Storefront.CheckoutLineItemInput(cartItem.count, cartItem.variant.id).setCustomAttributes(cartItem.getAttributesInput())
        }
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
        val call = ShopifyHelper.observableCallNotCached(CheckoutQueries.checkoutQuery(ID(id)), { root ->
            when (val node = root.node) {
                is Storefront.Checkout -> success(node.asCheckout())
                else -> failure?.invoke(Exception("Failed to find checkout"))
            }
        }, { failure?.invoke(it) })
        return CancellableQueryGraphCallAdapter(call)
    }

    override suspend fun applyDiscount(discountCode: String, id: String): Checkout =
        mutateAsSuspend(CheckoutQueries.applyDiscountCodeQuery(ID(id), discountCode)) { it.checkoutDiscountCodeApplyV2 }

    override suspend fun removeDiscountCode(checkoutId: String): Checkout? =
        mutateAsSuspend(CheckoutQueries.removeDiscountCodeQuery(ID(checkoutId))) { it.checkoutDiscountCodeRemove }

    override suspend fun applyGiftCard(giftCard: String, id: String): Checkout? =
        mutateAsSuspend(CheckoutQueries.applyGiftCardQuery(ID(id), giftCard)) { it.checkoutGiftCardsAppend }

    override fun removeGiftCard(
        giftCardID: ID,
        checkoutId: String,
        success: (Checkout?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = mutate(
        CheckoutQueries.removeGiftCardQuery(ID(checkoutId), giftCardID),
        { it.checkoutGiftCardRemoveV2 }, success, failure
    )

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
            result is GraphCallResult.Failure || (payment?.ready != true && payment?.nextActionUrl == null)
        }
    ) { root ->
        val payment = root.node as? Storefront.Payment
        val nextActionUrl = payment?.nextActionUrl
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
            @Suppress("UNCHECKED_CAST")
            success(checkoutOf(payload(mutation)) as C)
        } catch (e: UserException) {
            failure?.invoke(e)
        }
    }, { failure?.invoke(it) })

    private suspend fun mutateAsSuspend(
        query: Storefront.MutationQuery,
        payload: (Storefront.Mutation) -> Storefront.CheckoutPayload?
    ): Checkout = SuspendAsyncHelper.runCancellableRequestAsSuspendAsync { onSuccess, onError ->
        ShopifyHelper.mutationCancellableCall(query, { mutation ->
            try {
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
        val errors = payload?.checkoutUserErrors.orEmpty() + payload?.userErrors.orEmpty()
        val checkout = payload?.checkout
        if (errors.isNotEmpty() || checkout == null) {
            throw UserException(errors.getAllErrorMessages(), errorCode = errors.firstOrNull()?.code)
        }
        return checkout.asCheckout()
    }
}
