/*
 * Declares the Google Pay checkout contract: an update from a MaskedWallet, then a completion from
 * a FullWallet and a PayCart priced in currencyCode. Each call reports through success and failure
 * lambdas and returns an optional CancellableRequest.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.googlepay

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSourceInterface
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.pay.PayCart

/**
 * Neither added member has a default body, so every implementation must provide both.
 */
interface GooglePayCheckoutDataSourceInterface : BaseCheckoutDataSourceInterface {

    /**
     * Update Checkout
     */
    fun updateCheckout(
        id: String,
        maskedWallet: MaskedWallet,
        success: (Checkout?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest?

    /**
     * Complete Checkout request
     */
    fun completeCheckout(
        checkout: Checkout,
        fullWallet: FullWallet,
        payCart: PayCart,
        currencyCode: String,
        success: (Payment?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest?
}
