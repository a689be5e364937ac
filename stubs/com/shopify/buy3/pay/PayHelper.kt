// Stand-in for the Shopify Buy SDK's PayHelper (com.shopify.buy3.pay, not served), over the Google Pay stand-in.
package com.shopify.buy3.pay

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import java.security.MessageDigest
import java.util.UUID

/**
 * Asks the wallet for a masked wallet, then a full one; the wallet answers the client's activity
 * through onActivityResult, as Google Pay does. With no account in the wallet stand-in (Google Pay
 * not ready to pay) every request answers with an error.
 */
object PayHelper {

    const val REQUEST_CODE_MASKED_WALLET = 500
    const val REQUEST_CODE_FULL_WALLET = 502

    interface WalletResponseHandler {
        fun onWalletError(requestCode: Int, errorCode: Int)
        fun onMaskedWallet(maskedWallet: MaskedWallet?)
        fun onFullWallet(fullWallet: FullWallet?)
    }

    @JvmStatic
    fun requestMaskedWallet(client: GoogleApiClient?, payCart: PayCart?, androidPayPublicKey: String) {
        // Unlike the SDK, which sends a masked wallet request built from the cart and the public
        // key through the client to Google's wallet API, this stub makes the masked wallet itself
        // from the wallet's account and checks the cart only for null.
        val account = Wallet.account
        val answer = if (account == null || payCart == null) {
            null
        } else {
            Intent().putExtra(
                WalletConstants.EXTRA_MASKED_WALLET,
                MaskedWallet(UUID.randomUUID().toString(), account.emailAddress.orEmpty(), account, arrayOf("Google Pay card"))
            )
        }
        answer(client, REQUEST_CODE_MASKED_WALLET, answer)
    }

    @JvmStatic
    fun requestFullWallet(client: GoogleApiClient?, payCart: PayCart?, maskedWallet: MaskedWallet?) {
        // Unlike the SDK, which sends a full wallet request built from the cart's total, this stub
        // fills the full wallet from the masked wallet alone.
        val answer = if (Wallet.account == null || payCart == null || maskedWallet == null) {
            null
        } else {
            Intent().putExtra(
                WalletConstants.EXTRA_FULL_WALLET,
                FullWallet(
                    maskedWallet.googleTransactionId,
                    maskedWallet.email,
                    maskedWallet.buyerShippingAddress,
                    UUID.randomUUID().toString()
                )
            )
        }
        answer(client, REQUEST_CODE_FULL_WALLET, answer)
    }

    @JvmStatic
    fun handleWalletResponse(requestCode: Int, resultCode: Int, data: Intent?, handler: WalletResponseHandler) {
        if (requestCode != REQUEST_CODE_MASKED_WALLET && requestCode != REQUEST_CODE_FULL_WALLET) return
        when (resultCode) {
            Activity.RESULT_OK -> if (requestCode == REQUEST_CODE_MASKED_WALLET) {
                handler.onMaskedWallet(data?.getSerializableExtra(WalletConstants.EXTRA_MASKED_WALLET) as? MaskedWallet)
            } else {
                handler.onFullWallet(data?.getSerializableExtra(WalletConstants.EXTRA_FULL_WALLET) as? FullWallet)
            }
            WalletConstants.RESULT_ERROR -> handler.onWalletError(
                requestCode,
                data?.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE)
                    ?: WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE
            )
        }
    }

    @JvmStatic
    fun extractPaymentToken(fullWallet: FullWallet, androidPayPublicKey: String): PaymentToken {
        val hash = MessageDigest.getInstance("SHA-256").digest(androidPayPublicKey.toByteArray())
        return PaymentToken(fullWallet.paymentToken, hash.joinToString("") { "%02x".format(it) })
    }

    /**
     * Hands the wallet's answer (or, when null, the not-ready error) to the client's activity, on
     * the main thread after the request returns.
     */
    private fun answer(client: GoogleApiClient?, requestCode: Int, data: Intent?) {
        val activity = client?.context as? Activity ?: return
        val resultCode = if (data != null) Activity.RESULT_OK else WalletConstants.RESULT_ERROR
        val result = data ?: Intent().putExtra(WalletConstants.EXTRA_ERROR_CODE, WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE)
        Handler(Looper.getMainLooper()).post {
            Activity::class.java
                .getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, resultCode, result)
        }
    }
}
