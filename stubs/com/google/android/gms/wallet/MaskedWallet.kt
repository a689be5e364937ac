// Stand-in for Google Pay's MaskedWallet (com.google.android.gms.wallet, not served).
package com.google.android.gms.wallet

import com.google.android.gms.identity.intents.model.UserAddress
import java.io.Serializable

/**
 * The buyer's choice of card and address, before the amount is final.
 */
class MaskedWallet(
    val googleTransactionId: String,
    val email: String,
    val buyerShippingAddress: UserAddress?,
    val paymentDescriptions: Array<String>
) : Serializable
