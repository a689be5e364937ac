/*
 * Runs a Google Pay checkout against the Shopify Storefront API from a singleton. updateCheckout
 * sends the masked wallet in a shipping address mutation. completeCheckout builds a tokenized
 * payment from the full wallet, first sets the checkout's email through CheckoutDataSource, and
 * only when that succeeds runs the private completion mutation. The completion reports a ready
 * payment at once, fails on a missing payment, or otherwise polls the payment until its ready flag
 * is true.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.googlepay

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.asPayment
import co.belvirex.app.utils.extensions.shopify.getMailingAddressInput
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.buy3.pay.PayAddress
import com.shopify.buy3.pay.PayCart
import com.shopify.buy3.pay.PayHelper
import com.shopify.graphql.support.ID

object GooglePayCheckoutDataSource : BaseCheckoutDataSource(),
    GooglePayCheckoutDataSourceInterface {

    /**
     * Update Checkout
     */
    override fun updateCheckout(
        id: String,
        maskedWallet: MaskedWallet,
        success: (Checkout?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? {

        // Whatever asCheckout returns is passed on to success without a check, so success may
        // receive null.
        return ShopifyHelper.mutationCancellableCall(CheckoutQueries.updateCheckoutQuery(
            ID(id),
            maskedWallet
        ), { data ->

            val checkout = asCheckout(data.checkoutShippingAddressUpdateV2.checkout)
            (success)(checkout)

        }, failure)
    }

    /**
     * Complete Checkout Requests
     */
    override fun completeCheckout(
        checkout: Checkout,
        fullWallet: FullWallet,
        payCart: PayCart,
        currencyCode: String,
        success: (Payment?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? {

        val paymentToken = PayHelper.extractPaymentToken(
            fullWallet,
            "BArzZaqfqOb2IB40g4vbsKtvfSKpQlTsA4MmoRmAVlmSBxMq0R7IhQQsCh6tAUcwqCV3ZD3fsqKGDKpbXQSFNeo="
        )
        val payAddress = PayAddress.fromUserAddress(fullWallet.buyerShippingAddress)
        // valueOf throws IllegalArgumentException when currencyCode does not exactly match a
        // CurrencyCode constant name, for example a lowercase code. That exception is thrown
        // synchronously before any request is sent, not delivered through failure.
        val moneyInput =
            Storefront.MoneyInput(payCart.totalPrice.toString(), Storefront.CurrencyCode.valueOf(currencyCode))
        // The same extracted token string is passed in two argument positions, the identifier is
        // set from the token's public key hash, and the mailing address input is built from the
        // buyer's shipping address.
        val paymentInput = Storefront.TokenizedPaymentInputV2(
            moneyInput,
            paymentToken.token,
            payAddress.getMailingAddressInput(),
            "android_pay",
            paymentToken.token
        ).setIdentifier(paymentToken.publicKeyHash)

        // Complete checkout is success
        val fullWalletSuccess: (Checkout) -> Unit = {
            completeCheckout(checkout, paymentInput, success, failure)
        }

        // Update checkout's email address before completing it
        return CheckoutDataSource.updateCheckout(
            checkout.id,
            fullWallet.email,
            fullWalletSuccess,
            failure
        )
    }

    /**
     * The handle returned here is not passed back to the public completeCheckout's caller, whose
     * handle belongs to the preceding email update, so cancelling that handle does not reach this
     * mutation.
     */
    private fun completeCheckout(
        checkout: Checkout,
        paymentInput: Storefront.TokenizedPaymentInputV2,
        success: (Payment?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? {
        // Mutation errors go to failure through the last argument; the branch below runs only when
        // the mutation returns a response.
        return ShopifyHelper.mutationCancellableCall(CheckoutQueries.completeCheckoutQuery(
            ID(checkout.id),
            paymentInput
        ), { data ->

            val payment = data.checkoutCompleteWithTokenizedPaymentV2.payment

            // A null payment is reported as a failure instead of being polled.
            if (payment?.ready == true) {
                // if checkout completes immediately
                val currentPayment: Payment? = asPayment(payment)
                // asPayment yields a nullable Payment, so success can receive null even in the
                // ready branch.
                success(currentPayment)

            } else if (payment == null) {
                // checkout completion returned no payment
                failure(Exception("Checkout completion returned no payment"))

            } else {
                // if checkout requires polling
                ShopifyHelper.observableCallWithRetry(
                    CheckoutQueries.retrievePaymentQuery(payment.id),
                    { result ->

                        when (result) {
                            is GraphCallResult.Failure -> {
                                // A failed poll is retried rather than reported, and no failure
                                // lambda is given to the polling call. Once polling starts,
                                // failure is not invoked from this code.
                                true // always retry
                            }
                            else -> {
                                // retry until the payment is ready
                                val queryRoot = (result as? GraphCallResult.Success)?.response?.data
                                (queryRoot?.node as? Storefront.Payment)?.ready != true
                            }
                        }

                    },
                    {
                        // The final poll result is the query root, and its node is cast to
                        // Payment. A node of another type, or a null from asPayment, means success
                        // is never called.
                        val polledPayment = it.node as? Storefront.Payment

                        polledPayment?.let { info ->

                            asPayment(info)?.let { currentPayment ->
                                // Success
                                success(currentPayment)
                            }
                        }
                    })
            }
        }, failure)
    }
}
