/*
 * Builds the Storefront GraphQL documents that the checkout data source sends; it does not send
 * them itself. Every mutation selects the same checkout fields and user errors through one shared
 * helper, so a field added to fragmentForCheckout appears in every answer. The line-items
 * replacement and the tokenized payment select other or extra fields. The queries read a checkout
 * or payment back by node id, for polling after a mutation.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout

import co.belvirex.app.utils.extensions.fragmentForCheckout
import co.belvirex.app.utils.extensions.fragmentForCheckoutUserError
import co.belvirex.app.utils.extensions.shopify.getMailingAddressInput
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.Storefront
import com.shopify.buy3.pay.PayAddress
import com.shopify.graphql.support.ID

/**
 * The checkout mutations and polls; each answers with the whole checkout (fragmentForCheckout)
 * and the user errors.
 */
object CheckoutQueries {

    /**
     * Selecting both the checkout and checkoutUserErrors keeps every payload in the shape
     * CheckoutDataSource reads, which fails a request when errors are present or the checkout is
     * missing.
     */
    private fun Storefront.CheckoutPayloadQuery.checkoutWithErrors(): Storefront.CheckoutPayloadQuery =
        checkout { it.fragmentForCheckout() }
            .checkoutUserErrors { it.fragmentForCheckoutUserError() }

    /**
     * The caller fills the create input; this query only chooses which fields come back.
     */
    fun createCheckoutQuery(input: Storefront.CheckoutCreateInput): Storefront.MutationQuery =
        Storefront.mutation { root -> root.checkoutCreate(input) { it.checkoutWithErrors() } }

    /**
     * The handle names one of the checkout's available shipping rates, such as those read through
     * shippingRatesQuery.
     */
    fun updateShippingRateQuery(checkoutId: ID, shippingRateHandle: String?): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutShippingLineUpdate(checkoutId, shippingRateHandle) { it.checkoutWithErrors() }
        }

    /**
     * The mutation takes the address before the checkout id, the reverse of this method's
     * parameter order.
     */
    fun updateShippingAddressQuery(checkoutId: ID, address: Storefront.MailingAddressInput): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutShippingAddressUpdateV2(address, checkoutId) { it.checkoutWithErrors() }
        }

    /** The shipping address the buyer chose in the wallet (Google Pay). */
    fun updateCheckoutQuery(checkoutId: ID, maskedWallet: MaskedWallet): Storefront.MutationQuery =
        updateShippingAddressQuery(checkoutId, PayAddress.fromUserAddress(maskedWallet.buyerShippingAddress).getMailingAddressInput())

    /**
     * Only the email changes; the answer is still the whole checkout with its user errors.
     */
    fun updateEmailQuery(checkoutId: ID, email: String): Storefront.MutationQuery =
        Storefront.mutation { root -> root.checkoutEmailUpdateV2(checkoutId, email) { it.checkoutWithErrors() } }

    /**
     * The attributes input carries only the note.
     */
    fun updateNoteQuery(checkoutId: ID, note: String): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutAttributesUpdateV2(checkoutId, Storefront.CheckoutAttributesUpdateV2Input().setNote(note)) {
                it.checkoutWithErrors()
            }
        }

    /** Replaces all line items; this mutation reports its errors as userErrors. */
    fun replaceLineItemsQuery(checkoutId: ID, lineItems: List<Storefront.CheckoutLineItemInput>): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutLineItemsReplace(lineItems, checkoutId) { payload ->
                payload.checkout { it.fragmentForCheckout() }
                    .userErrors { it.fragmentForCheckoutUserError() }
            }
        }

    /**
     * The code is sent as typed, and a code the store refuses comes back in checkoutUserErrors,
     * not as a transport failure.
     */
    fun applyDiscountCodeQuery(checkoutId: ID, discountCode: String): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutDiscountCodeApplyV2(discountCode, checkoutId) { it.checkoutWithErrors() }
        }

    /**
     * Takes only the checkout id, since the mutation removes whatever discount code is applied.
     */
    fun removeDiscountCodeQuery(checkoutId: ID): Storefront.MutationQuery =
        Storefront.mutation { root -> root.checkoutDiscountCodeRemove(checkoutId) { it.checkoutWithErrors() } }

    /**
     * The single code is wrapped in a list, because the mutation appends a list of gift cards.
     */
    fun applyGiftCardQuery(checkoutId: ID, giftCardCode: String): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutGiftCardsAppend(listOf(giftCardCode), checkoutId) { it.checkoutWithErrors() }
        }

    /**
     * Takes the id of the gift card as applied to the checkout, not its code, unlike
     * applyGiftCardQuery.
     */
    fun removeGiftCardQuery(checkoutId: ID, appliedGiftCardId: ID): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutGiftCardRemoveV2(appliedGiftCardId, checkoutId) { it.checkoutWithErrors() }
        }

    /** Completes a checkout with nothing to pay. */
    fun completeFreeCheckoutQuery(checkoutId: ID): Storefront.MutationQuery =
        Storefront.mutation { root -> root.checkoutCompleteFree(checkoutId) { it.checkoutWithErrors() } }

    /** Pays a checkout with a wallet's payment token (Google Pay). */
    fun completeCheckoutQuery(checkoutId: ID, payment: Storefront.TokenizedPaymentInputV2): Storefront.MutationQuery =
        Storefront.mutation { root ->
            root.checkoutCompleteWithTokenizedPaymentV2(checkoutId, payment) { payload ->
                payload.checkoutWithErrors()
                    .payment { it.ready().errorMessage().nextActionUrl() }
            }
        }

    /**
     * onCheckout selects the checkout fields only when the node is a Checkout; for any other node
     * type the caller gets a node that is not a checkout and must check for that.
     */
    fun checkoutQuery(checkoutId: ID): Storefront.QueryRootQuery =
        Storefront.query { root -> root.node(checkoutId) { node -> node.onCheckout { it.fragmentForCheckout() } } }

    /** The checkout's shipping rates, asked again until the store has computed them (ready). */
    fun shippingRatesQuery(checkoutId: ID): Storefront.QueryRootQuery = checkoutQuery(checkoutId)

    /**
     * The payment, asked again until it is processed (ready); a null id asks for a node that does
     * not exist.
     */
    fun retrievePaymentQuery(paymentId: ID?): Storefront.QueryRootQuery =
        Storefront.query { root ->
            root.node(paymentId ?: ID("")) { node ->
                node.onPayment { payment ->
                    payment.ready().errorMessage().nextActionUrl().checkout { it.fragmentForCheckout() }
                }
            }
        }
}
