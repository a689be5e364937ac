// Stand-in for Google Pay's FullWallet (com.google.android.gms.wallet, not served).
package com.google.android.gms.wallet

import com.google.android.gms.identity.intents.model.UserAddress
import java.io.Serializable

/**
 * The wallet for the final amount, with the payment token the store charges.
 */
class FullWallet(
    val googleTransactionId: String,
    val email: String,
    val buyerShippingAddress: UserAddress?,
    val paymentToken: String
) : Serializable
