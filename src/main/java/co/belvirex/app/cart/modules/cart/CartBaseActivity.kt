/*
 * Base for cart screens that turns cart view model events into dialogs and sub-activity launches,
 * and feeds their results back into the view model. Sign-in, store locator and checkout each start
 * with their own request code. onActivityResult routes a RESULT_OK back by that code and ignores
 * other result codes. Subclasses supply closeCart, which the onCloseCart callback forwards to.
 */
package co.belvirex.app.cart.modules.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.account.utils.smartlock.SmartLockActivity
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.PaymentOptionsDialogListener

abstract class CartBaseActivity : SmartLockActivity(), PaymentOptionsDialogListener, CartListener {

    /**
     * Same instance as the subclass's view model, so events raised through either reference reach
     * these observers.
     */
    private val cartViewModel : CartViewModel by lazy { ViewModelProvider(this).get(CartViewModel::class.java)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupObservers()
    }

    /**
     * Called when a sub activity has been finished
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Example: sign-in returns RESULT_OK with code 44 and a PaymentType extra, which resumes
        // the flow via userSignedIn; a missing or wrongly typed extra does nothing. Code 45 from
        // the store locator triggers performCheckout, and code 46 from checkout closes the cart.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                44 -> {
                    data?.let {
                        (it.getSerializableExtra("paymentType") as? PaymentType)
                            ?.let { paymentType -> cartViewModel.userSignedIn(paymentType) }
                    }
                }
                45 -> {
                    cartViewModel.performCheckout()
                }
                46 -> finish()
            }
        }
    }

    private fun setupObservers() {
        cartViewModel.apply {
            this@CartBaseActivity.setupObserver(startLoginLiveEvent to ::startAccountObserver)
            this@CartBaseActivity.setupObserver(showPaymentOptionsLiveEvent to ::showPaymentOptions)
            this@CartBaseActivity.setupObserver(startCheckoutLiveEvent to ::startCheckoutObserver)
            this@CartBaseActivity.setupSingleEventObserver(showShippingOptionsLiveEvent to ::showShippingOptionsObserver)
            this@CartBaseActivity.setupSingleEventObserver(showStoreLocatorLiveEvent to ::showStoreLocator)
        }
    }

    private fun startAccountObserver(paymentType: PaymentType) {
        val intent = AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(packageName)
                // The payment type is expected back under the same key in onActivityResult.
                intent.putExtra("paymentType", paymentType)
        startActivityForResult(intent, 44)
    }

    private fun startCheckoutObserver(paymentType: PaymentType){
        val intent = AddressableActivities.CHECKOUT_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("paymentType", paymentType)
        startActivityForResult(intent, 46)
    }

    private fun showPaymentOptions(options: List<PaymentType>){
        // This activity is the dialog's listener, so a pick arrives in onItemClicked.
        DialogHelper.showPaymentOptionsDialog(this, this, options)
    }

    private fun showShippingOptionsObserver() {
        DialogHelper.showShippingOptionsDialog(this) {
            cartViewModel.shippingOptionSelected(it)
        }
    }

    private fun showStoreLocator() {
        val intent = AddressableActivities.STORE_LOCATOR_ACTIVITY.getIntentFor(packageName)
        startActivityForResult(intent, 45)
    }

    override fun onItemClicked(paymentType: PaymentType) {
        cartViewModel.paymentMethodSelected(paymentType)
    }

    abstract fun closeCart()
    override fun onCloseCart() {
        closeCart()
    }
}
