/*
 * Shows the user's subscriptions in a swipe-to-refresh list, or an empty-state layout when there
 * are none, and opens a detail screen for a tapped entry. The activity holds no data of its own.
 * It inflates the view binding, then subscribes to the view model's LiveData so that loading,
 * item, visibility and error changes are pushed into the views. Swipe gestures and returns from
 * the detail screen are forwarded to the view model, which reloads and republishes the list.
 */
package co.belvirex.app.subscriptions.modules.subscriptions

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.subscriptions.databinding.ActivitySubscriptionsBinding
import co.belvirex.app.subscriptions.modules.subscriptiondetails.SubscriptionDetailsActivity
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.adapters.SubscriptionsAdapter
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.helpers.DialogHelper

internal class SubscriptionsActivity : BaseModalActivity(), SubscriptionListener {

    private lateinit var binding: ActivitySubscriptionsBinding

    /**
     * Created on first access in setupObservers, which is when the view model's init starts the
     * first fetch. ViewModelProvider keeps the same instance across configuration changes, so
     * rotation does not refetch.
     */
    private val viewModel: SubscriptionsViewModel by lazy {
        ViewModelProvider(this).get(SubscriptionsViewModel::class.java)
    }
    /**
     * The activity is passed in as the SubscriptionListener, so row taps arrive in
     * onSubscriptionClicked.
     */
    private val adapter = SubscriptionsAdapter(this)


    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not forwarded. Any return carrying the detail screen's request code
        // makes the view model reread the locally stored subscriptions.
        viewModel.onActivityResult(requestCode)
    }

    // Setup
    // ---------------------------------------------------------------------------------------------

    private fun setupView() {
        // Inflation and setContentView must come first because every later setup step reads views
        // from binding.
        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar, R.string.my_subscriptions)
        setupObservers()
        setupAdapters()
        setupSwipeRefresh()

        binding.startShoppingButton.setSafeOnClickListener { finish() }
    }

    private fun setupObservers() {
        with(viewModel) {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(subscriptionItemsLiveData to ::subscriptionItemsObserver)
            setupObserver(showSubscriptionsListLiveData to ::showSubscriptionsListObserver)
            setupObserver(showErrorLiveEvent to ::showErrorObserver)
        }
    }

    private fun setupAdapters() {
        binding.recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener(viewModel::swipeRefreshTriggered)
    }


    // Observers
    // ---------------------------------------------------------------------------------------------

    private fun loadingObserver(isLoading: Boolean) {
        // Keeps the swipe spinner in step with every load, including the initial one that no swipe
        // started.
        binding.swipeRefresh.isRefreshing = isLoading
    }

    private fun subscriptionItemsObserver(items: List<SubscriptionItem>) {
        adapter.setItems(items)
    }

    private fun showSubscriptionsListObserver(showList: Boolean) {
        // The two views get opposite flags, so the list and the empty-state layout are switched
        // together.
        binding.emptySubscriptionsLayout.setVisible(!showList)
        binding.recyclerView.setVisible(showList)
    }

    private fun showErrorObserver(errorMessage: String) {
        DialogHelper.showErrorDialog(this, errorMessage)
    }


    // SubscriptionListener
    // ---------------------------------------------------------------------------------------------

    override fun onSubscriptionClicked(subscription: Subscription) {
        Intent(this, SubscriptionDetailsActivity::class.java).apply {
            putExtra("subscription_id", subscription.id)
            // 1059 is the request code that SubscriptionsViewModel.onActivityResult checks.
            // Changing one without the other stops the list from refreshing after the detail
            // screen closes.
            startActivityForResult(this, 1059)
        }
    }

}
