/*
 * Shows a subscription's addresses in a list, lets the user pick one and save it, and opens
 * screens to create or edit an address. The activity renders the LiveData of AddressesViewModel:
 * loading state, list items, whether the save card is shown, errors, requests to add an address,
 * and a success message. Row taps and button clicks go back to the view model. The subscription
 * comes in as the "subscription" extra and is handed to the view model only after the view and
 * observers are wired up.
 */
package co.belvirex.app.subscriptions.modules.addresses

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.subscriptions.databinding.ActivityAddressesBinding
import co.belvirex.app.subscriptions.utils.adapters.AddressesAdapter
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.pokos.BelvirexError

/**
 * Implements AddressListener so the adapter can report row taps and edit taps back to this
 * activity.
 */
class AddressesActivity : BaseModalActivity(), AddressListener {

    companion object {
        /**
         * The create and edit screens both use this one request code, so the code cannot tell
         * their results apart.
         */
        const val ADDRESSES_REF_REQUEST_CODE = 1062
    }

    private lateinit var binding: ActivityAddressesBinding

    private val viewModel by lazy {
        ViewModelProvider(this).get(AddressesViewModel::class.java)
    }

    /**
     * The adapter is built when the activity is constructed, with the activity as its listener,
     * but it is attached to the RecyclerView only in setupAdapters.
     */
    private val adapter = AddressesAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()

        // The safe cast gives null when the extra is missing or is not a Subscription, and that
        // null is passed to setup unchanged.
        viewModel.setup(intent.getParcelableExtra<Parcelable>("subscription") as? Subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning result is forwarded, whatever its request code or result code, including
        // a cancelled result.
        viewModel.onActivityResult()
    }

    private fun setupView() {
        // The binding has to be assigned before setupObservers, because observers can fire as soon
        // as they are registered and they all touch binding views.
        binding = ActivityAddressesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar, R.string.select_address)
        // The tint is applied only when the configuration gives an accent that converts to a
        // color; otherwise the layout's own background stays.
        BelvirexConfiguration.merchantThemeAccent?.asColor?.let {
            binding.addNewAddressButton.backgroundTintList = ColorStateList.valueOf(it)
        }

        setupObservers()
        setupAdapters()
        setupClickListeners()
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.addressItemsLiveData to ::addressItemsObserver)
        setupObserver(viewModel.showSaveLiveData to ::showSaveObserver)
        setupObserver(viewModel.showBelvirexErrorLiveEvent to ::showBelvirexErrorObserver)
        setupObserver(viewModel.showNewAddressLiveEvent to ::showNewAddressObserver)
        // The success message is the only one registered through setupSingleEventObserver; all the
        // other streams use setupObserver.
        setupSingleEventObserver(viewModel.showSubscriptionUpdatedLiveEvent to ::showSubscriptionUpdatedObserver)
    }

    private fun setupAdapters() {
        binding.recyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.addNewAddressButton.setSafeOnClickListener { viewModel.addNewAddressClicked() }
        binding.saveButton.setSafeOnClickListener { viewModel.saveClicked() }
    }

    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun addressItemsObserver(addressItems: List<AddressItem>) {
        adapter.setItems(addressItems)
    }

    private fun showSaveObserver(show: Boolean) {
        binding.saveButtonCard.setVisible(show)
    }

    private fun showNewAddressObserver(subscriptionId: Int) {
        // The subscription id comes from the view model's event and is passed on as the
        // "subscription_id" extra.
        AddressableActivities.CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY.getIntentFor(packageName).apply {
            putExtra("subscription_id", subscriptionId)
            @Suppress("DEPRECATION")
            startActivityForResult(this, ADDRESSES_REF_REQUEST_CODE)
        }
    }

    private fun showSubscriptionUpdatedObserver() {
        showSuccessSnackbar(R.string.subscription_updated_message)
    }

    private fun showBelvirexErrorObserver(error: BelvirexError) {
        showErrorSnackbar(error)
    }

    override fun onAddressClicked(address: CheckoutAddress) {
        viewModel.addressSelected(address)
    }

    override fun onEditAddressClicked(address: CheckoutAddress) {
        AddressableActivities.EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY.getIntentFor(packageName)
            .apply {
                // The edit screen gets only the address id, not the subscription id.
                putExtra("address_id", address.id)
                @Suppress("DEPRECATION")
                startActivityForResult(this, ADDRESSES_REF_REQUEST_CODE)
            }
    }
}
