/*
 * Drives the checkout screen: it inflates the layout, seeds CheckoutViewModel with a payment type
 * read from the launching intent, then reacts to the view model's LiveData and one-shot events by
 * updating the list adapter, the submit button, dialogs and a rewards view in the toolbar menu.
 * User actions come back through the listener interfaces this activity implements; each is either
 * forwarded to the view model or opens another screen for a result under its own request code.
 * Results return through onActivityResult, where only an OK result from the processing screen
 * closes checkout. The rewards menu item and its action view are kept in fields, so whichever
 * happens first, menu preparation or the visibility event, the later one applies the stored state.
 */
package co.belvirex.app.checkout.modules.checkout

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import co.belvirex.app.R as BaseR
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ActivityCheckoutBinding
import co.belvirex.app.checkout.modules.creditcard.CreditCardActivity
import co.belvirex.app.checkout.modules.notes.NotesActivity
import co.belvirex.app.checkout.modules.processing.ProcessingActivity
import co.belvirex.app.checkout.utils.adapters.CheckoutAdapter
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.loyalty.modules.choosereward.ChooseRewardDialogFragment
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateRippleTint
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.pokos.ShippingFieldValidation

class CheckoutActivity : BaseToolbarActivity(),
    SessionListener,
    CreditCardListener,
    SummaryListener,
    ShippingListener,
    SelectedStoreListener,
    RewardApplicationListener {

    private lateinit var binding: ActivityCheckoutBinding
    /**
     * Created on first access, which happens in onCreate through setup, so the lookup never runs
     * while the activity is still being constructed.
     */
    private val viewModel by lazy { getViewModel<CheckoutViewModel>() }
    internal val dialogFragmentTag = "dialog_fragment_choose_reward"
    /**
     * The activity is passed in all five constructor slots because it implements every listener
     * the adapter takes; the adapter is built with the activity, before any view exists.
     */
    private val adapter = CheckoutAdapter(this, this, this, this, this)
    /**
     * Stays null until showMyRewardsButtonObserver first receives true, and is then reused for the
     * life of the activity.
     */
    private var rewardsBalanceActionView: RewardsBalanceActionView? = null
    private var chooseRewardsMenuItem: MenuItem? = null
    /**
     * Remembers the last requested visibility so that onPrepareOptionsMenu can reapply it to a
     * freshly looked-up menu item.
     */
    private var isRewardsMenuItemVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Setup viewmodel with data from intent
        val paymentType = intent.getSerializableExtra("paymentType") as? PaymentType
        // The safe cast yields null when the extra is missing or not a PaymentType, so setup can
        // receive null.
        viewModel.setup(paymentType)

        // Observers are registered before the adapter is attached to the RecyclerView; items
        // delivered at once still go into the adapter field, which already exists.
        setupObservers()
        setupView()
        setupListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1055 is the code used by showProcessingScreen; an OK result from processing closes
        // checkout and reports RESULT_OK to the caller. Any other pair, such as a cancelled
        // processing screen or code 1050 from the credit card screen, goes to the view model, and
        // the data intent is not passed on.
        if (resultCode == Activity.RESULT_OK && requestCode == 1055) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            viewModel.onActivityResult(requestCode, resultCode)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_checkout, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The item is looked up again on every preparation, and setupRewardsMenuItem reapplies the
        // stored action view and visibility to it.
        chooseRewardsMenuItem = menu?.findItem(R.id.chooseReward)
        setupRewardsMenuItem()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The view model is cleared before super.onDestroy runs.
        viewModel.clear()
        super.onDestroy()
    }

    private fun setupView() {
        binding.checkoutRecyclerView.adapter = adapter
        setupToolbar(binding.toolbar)

        // Starts with the disabled tint; submitCheckoutObservable replaces it once the enabled
        // state is first observed.
        binding.submitOrder.updateRippleTint(ContextCompat.getColor(this, BaseR.color.very_light_pink_three))
    }

    private fun setupObservers() {
        with(viewModel) {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(submitButtonLabelLiveData to ::submitButtonLabelObserver)
            setupObserver(checkoutItemsLiveData to ::checkoutItemsObserver)
            setupObserver(shippingRatesLiveEvent to ::shippingRatesObserver)
            setupObserver(submitCheckoutEnabledLiveData to ::submitCheckoutObservable)
            setupObserver(checkoutURLWithHeadersLiveEvent to ::showWebViewActivity)
            setupObserver(startProcessingLiveEvent to ::processingObserver)
            setupObserver(errorLiveEvent to ::errorObserver)
            setupObserver(showSignInLiveEvent to ::showSignInObserver)
            setupObserver(shippingErrorLiveEvent to ::shippingErrorObserver)
            setupObserver(showMyRewardsButtonLiveEvent to ::showMyRewardsButtonObserver)
            setupObserver(rewardsBalanceLiveData to ::rewardsBalanceObserver)
            setupObserver(showLoyaltyDotHighlightLiveData to ::showLoyaltyDotHighlightObserver)

            // These two use the single-event variant of the observer helper, unlike the LiveData
            // subscriptions above.
            setupSingleEventObserver(shouldFinishActivity to ::finish)
            setupSingleEventObserver(showShippingAddressLiveEvent to ::showShippingAddress)
        }
    }

    private fun setupListeners() {
        binding.submitOrder.setSafeOnClickListener {
            viewModel.submitClicked()
        }
    }

    private fun loadingObserver(isLoading: Boolean) {
        if (isLoading) showLoadingDialog() else dismissLoadingDialog()
    }

    private fun errorObserver(errorResId: Int) {
        DialogHelper.showErrorDialog(this, errorResId)
    }

    private fun shippingErrorObserver(shippingValidationError: ShippingFieldValidation.Invalid) {
        // Only the product case gives the user a choice: update the cart or update the shipping
        // address, each routed to the view model. The store case shows a plain message flagged as
        // critical.
        when (shippingValidationError) {
            is ShippingFieldValidation.Invalid.ProductDoesNotShipToCountry -> {
                DialogHelper.showAlertDialog(
                    this,
                    getString(BaseR.string.error),
                    getString(shippingValidationError.errorMessageRes),
                    BaseR.string.update_shopping_cart,
                    BaseR.string.update_shipping_address,
                    viewModel::onUpdateCartClicked,
                    viewModel::onUpdatedShippingAddressClicked,
                    isCriticalMessage = false
                )
            }
            is ShippingFieldValidation.Invalid.StoreDoesNotShipToCountry -> {
                DialogHelper.showAlertDialog(
                    this,
                    getString(BaseR.string.error),
                    getString(shippingValidationError.errorMessageRes),
                    isCriticalMessage = true
                )
            }
        }
    }

    private fun showMyRewardsButtonObserver(shouldShowMyRewardsButton: Boolean) {
        // The view is built only once, on the first true; a false before that creates nothing.
        if (shouldShowMyRewardsButton && rewardsBalanceActionView == null) setupRewardsView()

        // Stored even while the view is null, so a later onPrepareOptionsMenu still applies the
        // right visibility.
        isRewardsMenuItemVisible = shouldShowMyRewardsButton
        // With no view yet the menu item is left untouched here; the stored flag is applied at the
        // next menu preparation.
        rewardsBalanceActionView?.let {
            it.setVisible(shouldShowMyRewardsButton)
            isRewardsMenuItemVisible = shouldShowMyRewardsButton
            setupRewardsMenuItem()
        }
    }

    private fun submitButtonLabelObserver(submitButtonLabel: Int) {
        binding.submitOrder.text = getString(submitButtonLabel)
    }

    private fun checkoutItemsObserver(checkoutItems: List<CheckoutItem>) {
        adapter.setItems(checkoutItems)
    }

    private fun shippingRatesObserver(shippingRates: List<ShippingRate>) {
        // The currently selected rate is passed as the preselection, and the rate the user picks
        // is sent to updateShipping.
        DialogHelper.showShippingRateOptionsDialog(this, shippingRates, viewModel.shippingRateLiveData.value,
            {
                viewModel.updateShipping(it)
            })
    }

    /**
     * When the observable is enabled, enable submit button & set to true color;
     * Otherwise, disable the button & set to false color
     */
    private fun submitCheckoutObservable(submitCheckoutEnabled: Boolean) {
        binding.submitOrder.isEnabled = submitCheckoutEnabled
        // For example, true gives green_sea; false gives very_light_pink_three, the same tint
        // setupView applies at start.
        val color = if (submitCheckoutEnabled) BaseR.color.green_sea else BaseR.color.very_light_pink_three
        binding.submitOrder.updateRippleTint(ContextCompat.getColor(this, color))
    }

    private fun showWebViewActivity(urlWithHeaders: Pair<String, HashMap<String, String>>) {
        val (url, headers) = urlWithHeaders
        val title = getString(BaseR.string.checkout).toUpperCase()

        // Nothing is launched when packageName is null. The web checkout uses code 1054, so its
        // result always goes to the view model.
        packageName?.let {
            val webActivityIntent = AddressableActivities.WEB_CHECKOUT_ACTIVITY.getIntentFor(it)
                .apply {
                    putExtra("url", url)
                    putExtra("headers", headers)
                    putExtra("title", title)
                }

            startActivityForResult(webActivityIntent, 1054,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        }
    }

    private fun processingObserver(paymentType: PaymentType) {
        showProcessingScreen(paymentType)
    }

    private fun showProcessingScreen(paymentType: PaymentType) {
        val intent = Intent(this, ProcessingActivity::class.java)
        intent.putExtra("paymentType", paymentType)
        // Its OK result is the one case onActivityResult handles itself, by finishing checkout.
        startActivityForResult(intent, 1055)
    }

    private fun showSignInObserver(paymentType: PaymentType) {
        val signInIntent = AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(packageName)
        signInIntent.putExtra("paymentType", paymentType)
        // The payment type is forwarded so the sign-in screen receives the same value that
        // checkout was working with.
        startActivityForResult(signInIntent, 44)
    }

    private fun rewardsBalanceObserver(balance: Int) {
        // A no-op while the view is null, and the balance is not stored here, so values observed
        // before the view exists are not shown by this method.
        rewardsBalanceActionView?.setBalance(balance)
    }

    private fun showLoyaltyDotHighlightObserver(showLoyaltyDotHighlight: Boolean) {
        rewardsBalanceActionView?.setShowingHighlight(showLoyaltyDotHighlight)
    }

    private fun setupRewardsMenuItem() {
        // Sets a null action view when the rewards view has not been created yet.
        chooseRewardsMenuItem?.actionView = rewardsBalanceActionView
        chooseRewardsMenuItem?.isVisible = isRewardsMenuItemVisible
    }

    private fun setupRewardsView() {
        rewardsBalanceActionView = RewardsBalanceActionView(this).apply {
            // The click listener is attached once the view has been laid out
            doOnLayout {
                setOnClickListener {
                    // Shown under dialogFragmentTag, which is internal so other code in the module
                    // can find this dialog by tag.
                    ChooseRewardDialogFragment().show(supportFragmentManager, dialogFragmentTag)
                }
            }
        }
    }

    private fun showShippingAddress() {
        val shippingAddressIntent = AddressableActivities.SHIPPING_ADDRESS_ACTIVITY.getIntentFor(packageName)
        // Code 1052 is not handled here, so its result always goes to viewModel.onActivityResult.
        startActivityForResult(shippingAddressIntent, 1052)
    }

    override fun signInClicked() {
        viewModel.signInClicked()
    }

    override fun addCreditCardClicked() {
        val creditCardIntent = Intent(this, CreditCardActivity::class.java)
        // Result code 1050 is routed to the view model through onActivityResult.
        startActivityForResult(creditCardIntent, 1050)
    }

    override fun editBillingAddress() {
        val billingAddressIntent = AddressableActivities.BILLING_ADDRESS_ACTIVITY.getIntentFor(packageName)
        // Billing address results come back under 1053 and go to the view model.
        startActivityForResult(billingAddressIntent, 1053)
    }

    override fun notesClicked() {
        val notesIntent = Intent(this, NotesActivity::class.java)
        startActivityForResult(notesIntent, 1051)
    }

    override fun addressClicked() {
        // Same screen the view model can request through showShippingAddressLiveEvent.
        showShippingAddress()
    }

    override fun shippingMethodClicked() {
        viewModel.shippingMethodClicked()
    }

    override fun selectedStoreClicked() {
        val storeLocatorIntent = AddressableActivities.STORE_LOCATOR_ACTIVITY.getIntentFor(packageName)
        // Store locator results come back under 45 and go to the view model.
        startActivityForResult(storeLocatorIntent, 45)
    }

    override fun onRewardApplied() {
        viewModel.onRewardApplied()
    }
}
