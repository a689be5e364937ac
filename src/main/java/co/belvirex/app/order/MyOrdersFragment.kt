/*
 * Lists the user's orders in a RecyclerView and shows a placeholder when the list is empty. A
 * progress indicator follows the view model's loading flag. onViewCreated attaches the adapter,
 * registers observers, then starts the fetch, so values posted later reach the observers. Tapping
 * an order opens the web view activity with the order's status URL, passed through HtmlHelper, and
 * an uppercased title.
 */
package co.belvirex.app.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.order.databinding.FragmentMyOrdersBinding
import co.belvirex.app.order.utils.adapters.OrderAdapter
import co.belvirex.app.order.utils.llisteners.OnOrderClickListener
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.HtmlHelper
import com.shopify.buy3.Storefront
import java.util.Locale
import co.belvirex.app.R as BaseR

class MyOrdersFragment : BaseFragmentBinding<FragmentMyOrdersBinding>(), OnOrderClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the loaded orders survive view
     * re-creation and configuration changes.
     */
    private val viewModel: MyOrdersViewModel by lazy { ViewModelProvider(this).get(MyOrdersViewModel::class.java) }
    /**
     * Receives this fragment as its click listener and lives as long as the fragment, longer than
     * any single view.
     */
    private val adapter = OrderAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMyOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerObservers()
        // A fetch starts every time a view is created, for example again after returning from the
        // back stack.
        viewModel.fetchOrders()
    }

    override fun onDestroyView() {
        // Clears the old RecyclerView's reference to the adapter, which outlives the view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    ////////////////////////////////////////////////////////////////////
    //---------------------------- INIT ---------------------------- //
    ////////////////////////////////////////////////////////////////////

    private fun setupView() {
        binding.recyclerView.adapter = adapter
        // Applied only when an accent is configured and converts to a color; otherwise the
        // layout's own color stays.
        BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let {
            binding.noOrdersTitle.setTextColor(it)
        }
    }

    private fun registerObservers() {
        viewModel.apply {
            setupObserver(this@MyOrdersFragment, ordersLiveData to ::ordersObserver)
            setupObserver(this@MyOrdersFragment, progressLiveData to ::progressObserver)
        }
    }

    ////////////////////////////////////////////////////////////////////
    //---------------------------- OBSERVE ------------------------- //
    ////////////////////////////////////////////////////////////////////

    private fun ordersObserver(orders: List<Storefront.Order>) {
        adapter.orders = orders
        // For example, an empty list shows the placeholder, and three orders hide it while the
        // adapter shows all three.
        if (orders.isEmpty()) {
            binding.placeholder.visible()
        } else {
            binding.placeholder.gone()
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        if (isLoading) {
            binding.progressIndicator.visible()
        } else {
            binding.progressIndicator.gone()
        }
    }

    ////////////////////////////////////////////////////////////////////
    //---------------------------- LISTENER ------------------------ //
    ////////////////////////////////////////////////////////////////////

    override fun onOrderClick(order: Storefront.Order) {
        val url = HtmlHelper.createSecureHtml(order.statusUrl)
        // Uses the device's default locale for the uppercase conversion.
        val title = getString(BaseR.string.order).uppercase(Locale.getDefault())
        // If the fragment is not attached to an activity, the tap is ignored.
        activity?.packageName?.let { packageName ->
            val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
            intent.apply {
                putExtra("url", url )
                putExtra("title", title )
            }
            startActivity(intent)
        }
    }
}
