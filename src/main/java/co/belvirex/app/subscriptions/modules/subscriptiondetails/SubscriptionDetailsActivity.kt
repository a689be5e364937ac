/*
 * Shows one subscription and lets the user edit its quantity, frequency and shipping address, skip
 * or unskip the next charge, and deactivate or reactivate it. Every tap, menu item, back press and
 * dialog choice goes to SubscriptionDetailsViewModel, and the activity only draws what that view
 * model's LiveData emit. onCreate builds the views and registers the observers before calling
 * viewModel.setup, so the first emissions find the bindings ready. Two cached flags, active and
 * skipped, drive the options menu, and the screen closes only when the view model sends its close
 * event.
 */
package co.belvirex.app.subscriptions.modules.subscriptiondetails

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R as BaseR
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ActivitySubscriptionDetailsBinding
import co.belvirex.app.subscriptions.modules.addresses.AddressesActivity
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.subscriptions.utils.pokos.FrequencyDialogData
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.capitalizeWords
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.BelvirexError

class SubscriptionDetailsActivity : BaseModalActivity() {

    private lateinit var binding: ActivitySubscriptionDetailsBinding
    /**
     * Created lazily on first use, which is setupObservers in onCreate; the provider is scoped to
     * this activity.
     */
    private val viewModel: SubscriptionDetailsViewModel by lazy {
        ViewModelProvider(
            this
        )[SubscriptionDetailsViewModel::class.java]
    }

    /**
     * Copied from isSubscriptionActiveLiveData and read by onCreateOptionsMenu; while it is false
     * the menu is never inflated.
     */
    private var isSubscriptionActive = false
    /**
     * Copied from isOrderSkippedLiveData and read by onPrepareOptionsMenu. Its observer does not
     * invalidate the menu, so a change shows the next time the menu is prepared.
     */
    private var isOrderSkipped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupObservers()

        // The safe cast gives null when the extra is missing or is not an Int, and that null is
        // passed on to setup as it is.
        val subscriptionId: Int? = intent.getSerializableExtra("subscription_id") as? Int
        // Runs after setupObservers so the view model's first results have observers attached.
        viewModel.setup(subscriptionId)
    }

    /**
     * Every result, whatever its request code, resultCode or data, including the addresses screen
     * started with 1061, is reported to the view model without arguments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inactive subscriptions get no menu items; the method still returns true.
        if (isSubscriptionActive) {
            menuInflater.inflate(R.menu.subscription_details_menu, menu)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // findItem can return null here because nothing was inflated while the subscription is
            // inactive, hence the safe calls.
            it.findItem(R.id.skipNextCharge)?.isVisible = !isOrderSkipped
            it.findItem(R.id.unskipNextCharge)?.isVisible = isOrderSkipped
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            // The toolbar's up arrow is routed like the system back press, so the view model
            // decides whether to close.
            android.R.id.home -> {
                viewModel.onBackPressed()
                true
            }
            R.id.skipNextCharge -> {
                viewModel.skipNextChargeClicked()
                true
            }
            R.id.unskipNextCharge -> {
                viewModel.unskipNextChargeClicked()
                true
            }
            R.id.deactivateSubscription -> {
                viewModel.deactivateClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so back never finishes the activity directly; only closeScreenObserver
     * calls finish.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun setupView() {
        binding = ActivitySubscriptionDetailsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupToolbar(binding.toolbar, BaseR.string.subscription_details)

        binding.quantityLayout.setSafeOnClickListener { viewModel.editQuantityClicked() }
        binding.shippingAddressLayout.setSafeOnClickListener { viewModel.shippingAddressClicked() }
        binding.frequencyCard.setSafeOnClickListener { viewModel.editFrequencyClicked() }
        binding.saveButton.setSafeOnClickListener { viewModel.saveClicked() }
        binding.reactivateButton.setSafeOnClickListener { viewModel.reactivateClicked() }
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.subscriptionLiveData to ::subscriptionObserver)
        setupObserver(viewModel.isSubscriptionActiveLiveData to ::isSubscriptionActiveObserver)
        setupObserver(viewModel.isOrderSkippedLiveData to ::isOrderSkippedObserver)
        setupObserver(viewModel.addressLiveData to ::addressObserver)
        setupObserver(viewModel.showSaveLiveData to ::showSaveObserver)
        setupObserver(viewModel.showSubscriptionFrequenciesLiveEvent to ::subscriptionFrequenciesObserver)
        setupObserver(viewModel.showQuantityLiveEvent to ::subscriptionQuantityObserver)
        setupObserver(viewModel.showConfirmationLiveEvent to ::confirmationObserver)
        setupObserver(viewModel.errorLiveEvent to ::showErrorObserver)
        setupObserver(viewModel.showAddressesLiveEvent to ::showAddressesObserver)
        // The last two events carry no value, so they use setupSingleEventObserver with
        // parameterless handlers.
        setupSingleEventObserver(viewModel.showSubscriptionUpdatedLiveEvent to ::showSubscriptionUpdatedObserver)
        setupSingleEventObserver(viewModel.closeScreenLiveEvent to ::closeScreenObserver)
    }

    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun subscriptionObserver(subscription: Subscription) {
        binding.nextBillingLabel.text = getString(BaseR.string.next_billing_date, subscription.queuedCharge?.userFriendlyScheduledDate())
        binding.skippedOrderLabel.text = getString(BaseR.string.skipped_order, subscription.skippedCharge?.userFriendlyScheduledDate())

        binding.nameLabel.text = subscription.productTitle?.capitalizeWords()
        binding.priceLabel.text = subscription.price?.asCurrency
        binding.image.setImageScale()
        binding.image.setUrlWithOwner(binding.image.context, subscription.imageUrl)
        binding.image.setAspectRatio()

        binding.quantityLabel.text = subscription.quantity.toString()

        // Yields null unless both the unit's plural resource and the frequency are present. The
        // frequency both picks the plural form and fills it, so a frequency of 2 selects the
        // resource's form for 2 and formats it with 2.
        val frequency = safeLet(subscription.orderIntervalUnit?.quantityStringRes, subscription.orderIntervalFrequency) { quantityStringRes, frequency ->
            resources.getQuantityString(quantityStringRes, frequency, frequency)
        }

        binding.frequency.text = getString(BaseR.string.delivered_every, frequency)
    }

    private fun isSubscriptionActiveObserver(isActive: Boolean) {
        isSubscriptionActive = isActive
        invalidateOptionsMenu()

        binding.billingLayout.setVisible(isActive)
        binding.subscriptionPausedLayout.setVisible(!isActive)

        // One colour for all six text views, so active and paused subscriptions look different
        // without separate layouts.
        val textColor = if (isActive) BaseR.color.greyish_brown else BaseR.color.dark_gray

        listOf(binding.nameLabel, binding.priceLabel, binding.shippingLabel, binding.shippingAddressLabel, binding.frequencyLabel, binding.frequency).forEach {
            it.setTextResourceColor(textColor)
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the quantity row does not shift
        // when the state flips.
        binding.quantityArrow.visibility = if (isActive.not()) View.INVISIBLE else View.VISIBLE

        binding.editAddress.setVisible(isActive)
        binding.editFrequency.setVisible(isActive)
        binding.reactivateButton.setVisible(isActive.not())
    }

    private fun isOrderSkippedObserver(isSkipped: Boolean) {
        binding.skippedOrderLabel.setVisible(isSkipped)
        isOrderSkipped = isSkipped
    }

    private fun addressObserver(address: String) {
        // A blank address hides the whole row, which also removes its click target.
        binding.shippingAddressLayout.setVisible(!address.isBlank())

        binding.shippingAddressLabel.text = address
    }

    private fun showSaveObserver(isVisible: Boolean) {
        binding.saveButton.setVisible(isVisible)
    }

    /**
     * The chosen address comes back only through onActivityResult, which asks the view model to
     * react.
     */
    private fun showAddressesObserver(subscription: Subscription) {
        val intent = Intent(this, AddressesActivity::class.java)
        intent.putExtra("subscription", subscription)
        // Request code for the addresses screen
        startActivityForResult(intent, 1061)
    }

    private fun showSubscriptionUpdatedObserver() {
        showSuccessSnackbar(BaseR.string.subscription_updated_message)
    }

    private fun showErrorObserver(error: BelvirexError) {
        showErrorSnackbar(error)
    }

    /**
     * The picker reports a position, and it is mapped back into the same frequencies list that was
     * shown, so the list and the index must match.
     */
    private fun subscriptionFrequenciesObserver(frequencyDialogData: FrequencyDialogData) {
        DialogHelper.showListPickerDialog(
            this,
            BaseR.string.select_a_frequency,
            frequencyDialogData.frequencies,
            frequencyDialogData.selectedFrequencyIndex,
            { item -> getString(BaseR.string.every, item.interval, item.unit) },
            { position -> viewModel.frequencySelected(frequencyDialogData.frequencies[position]) }
        )
    }

    private fun subscriptionQuantityObserver(quantity: Int) {
        // The picker is limited to 1 through 10 and starts at the current quantity; the chosen
        // value goes straight to quantitySelected.
        DialogHelper.showIntegerPickerDialog(this, BaseR.string.select_a_quantity, 1, 10, quantity, {
            value -> viewModel.quantitySelected(value)
        })
    }

    /**
     * The title is optional: a type without titleRes shows no title string, while the message is
     * always resolved. Confirming calls confirmationClicked with no type, so the view model has to
     * remember which confirmation it asked for.
     */
    private fun confirmationObserver(confirmationType: ConfirmationDialogType) {
        DialogHelper.showAlertDialog(
            this,
            confirmationType.titleRes?.let { getString(it) },
            getString(confirmationType.messageRes),
            confirmationType.confirmationTextRes,
            BaseR.string.cancel,
            viewModel::confirmationClicked
        )
    }

    /**
     * This is the only call to finish on this screen, reached through the view model's close
     * event.
     */
    private fun closeScreenObserver() {
        finish()
    }
}
