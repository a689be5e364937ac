package co.belvirex.app.modules.base

import android.app.Activity
import android.content.Intent

import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.shopify.buy3.pay.PayHelper

import java.io.Serializable

/**
 * Drives the Google Pay flow in three steps: a checkout yields a masked wallet, the review order
 * screen confirms it, then the full wallet completes the order.
 */
abstract class GooglePayBaseActivity : BaseActivity() {

    // analytics used to log the payment info step
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    /**
     * Request code 43 comes back only from the review order screen, so a RESULT_OK there means the
     * user confirmed and the full wallet can be asked for. Every other result goes to PayHelper,
     * which may call one of the handlers below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 43 is the request code used when starting the review order activity
        if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
            // yes, we have a final amount on the wallet, submit it now
            submitOrder()
        } else {
            // let pay handle it in case it was related to pay
            PayHelper.handleWalletResponse(requestCode, resultCode, data, object : PayHelper.WalletResponseHandler {
                override fun onWalletError(requestCode: Int, errorCode: Int) {
                    // dismiss loading
                    dismissLoadingDialog()
                    // show an error dialog
                    DialogHelper.showAlertDialog(this@GooglePayBaseActivity, getString(R.string.google_pay_error), getString(R.string.failed_to_process_payment))
                }

                override fun onMaskedWallet(maskedWallet: MaskedWallet?) {
                    // update the checkout, wait for a transaction in the load full wallet response
                    updateCheckout(maskedWallet)
                }

                // The full wallet arrives only after submitOrder requested it, so payment info is
                // logged here once, just before the checkout is completed.
                override fun onFullWallet(fullWallet: FullWallet?) {
                    // final log
                    analyticsHelper.logAddedPaymentInfo()
                    // fulfill the order
                    finishCheckout(fullWallet)
                }
            })
        }
    }

    /**
     * The loading dialog is dismissed only after the masked wallet request has been sent, or by
     * onError if the checkout fails.
     */
    fun googlePayProductCheckout(product: CartItem) {
        // show loading
        showLoadingDialog()
        // do the checkout
        GooglePayCheckoutRepository.productCheckout(product, { checkout ->
            // request masked wallet
            GooglePayCheckoutRepository.androidPayCheckout(buildGoogleApiClient(), checkout)
            // dismiss loading
            dismissLoadingDialog()
        }, { onError(it) })
    }

    fun androidPayCheckout() {
        // show loading
        showLoadingDialog()

        // checkout the whole cart
        GooglePayCheckoutRepository.cartCheckout({ checkout ->
            // request masked wallet
            GooglePayCheckoutRepository.androidPayCheckout(buildGoogleApiClient(), checkout)
            // dismiss loading
            dismissLoadingDialog()

        }, { onError(it) })
    }

    /**
     * Existing clients are cleared so that each checkout starts with one client built for the
     * current test or production environment.
     */
    private fun buildGoogleApiClient(): GoogleApiClient {
        // check if this is test mode
        val paymentEnvironment = if (BuildConfig.IS_ANDROID_PAY_TEST) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION

        // clear any existing api clients
        GoogleApiClient.getAllClients()?.clear()

        // build a google api client
        return GoogleApiClient.Builder(this)
                .addApi(Wallet.API, Wallet.WalletOptions.Builder()
                        .setEnvironment(paymentEnvironment)
                        .setTheme(WalletConstants.THEME_DARK)
                        .build()
                )
                .build()
    }

    /**
     * The email may be null when the wallet is null, and the confirmation screen then receives a
     * null extra.
     */
    private fun finishCheckout(fullWallet: FullWallet?) {
        // complete the checkout
        GooglePayCheckoutRepository.completeAndroidCheckout(fullWallet, {
            // show success
            showCheckoutSuccess(fullWallet?.email)
            // dismiss loading
            dismissLoadingDialog()
        }, {
            // handle errors
            onError(it)
        })
    }

    /**
     * The loading dialog stays up until the shipping rates come back and the review screen has
     * been started.
     */
    private fun updateCheckout(maskedWallet: MaskedWallet?) {
        // show loading
        showLoadingDialog()
        // update the checkout
        GooglePayCheckoutRepository.updateCheckout(maskedWallet, { response ->
            // start the review order activity
            showReviewOrder(response)
            // dismiss loading
            dismissLoadingDialog()

        }, { error -> onError(error) })
    }

    /**
     * The loading dialog shown here is dismissed in finishCheckout or onError once the full wallet
     * response has been handled.
     */
    private fun submitOrder() {
        // show loading
        showLoadingDialog()

        // request the full wallet
        GooglePayCheckoutRepository.requestFullWallet()
    }

    /**
     * The list is passed as an array because the extra is stored as Serializable.
     */
    private fun showReviewOrder(shippingRates: List<ShippingRate>) {
        // intent for review order
        val reviewOrderActivityIntent = AddressableActivities.REVIEW_ORDER_ACTIVITY.getIntentFor(packageName)
        // pass the shipping rate array
        reviewOrderActivityIntent.putExtra("shipping_rates", shippingRates.toTypedArray() as Serializable)
        // go to the review order activity
        startActivityForResult(reviewOrderActivityIntent, 43)
    }

    private fun showCheckoutSuccess(email: String?) {
        // intent for confirmation
        val confirmationActivity = AddressableActivities.CONFIRMATION_ACTIVITY.getIntentFor(packageName)
        // pass the email along
        confirmationActivity.putExtra("email", email)
        // go to the confirmation activity
        startActivity(confirmationActivity)
    }

    /**
     * Every failure path goes through here, so the loading dialog never stays on screen after an
     * error.
     */
    private fun onError(exception: Exception) {
        dismissLoadingDialog()
        DialogHelper.showErrorDialog(this, exception.localizedMessage)
    }

}
