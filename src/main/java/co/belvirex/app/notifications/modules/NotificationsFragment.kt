/*
 * Shows the notifications list in a RecyclerView backed by NotificationAdapter, with the fragment
 * acting as the adapter's click listener. The view model's notifications data, progress and error
 * LiveData drive the list, the empty state, the progress indicator and an error dialog. A tapped
 * notification opens product details, a collection screen or the cart, depending on which
 * Storefront objects are attached to it.
 */
package co.belvirex.app.notifications.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.notifications.databinding.FragmentNotificationsBinding
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.adapters.NotificationAdapter
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.navigation.ProductDetailsNavigator

import com.shopify.buy3.Storefront

class NotificationsFragment : BaseFragmentBinding<FragmentNotificationsBinding>(),
    NotificationClickListener {

    /**
     * Created once per fragment instance, so it outlives each view; that is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter = NotificationAdapter(this)
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on first access,
     * which happens in setupObservers.
     */
    private val viewModel by lazy { ViewModelProvider(this)[NotificationsViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
        setupView()
    }

    override fun onDestroyView() {
        // Clearing the adapter here releases the destroyed view hierarchy from the longer-lived
        // adapter before the base class tears down the view.
        binding.recyclerView.adapter = null

        super.onDestroyView()
    }

    private fun setupView() {
        // The empty state stays hidden until the first notificationsObserver call decides whether
        // the list is empty.
        binding.emptyStateView.gone()
        binding.recyclerView.adapter = adapter
    }

    private fun showProductDetailsScreen(product: Storefront.Product) {
        ProductDetailsNavigator.openProductDetails(this, product)
    }

    private fun showProductDetailsScreen(variantId: String?, product: Storefront.Product, collectionId: String?) {
        ProductDetailsNavigator.openProductDetails(this, product, variantId, collectionId)
    }

    private fun showCollectionScreen(collection: Storefront.Collection) {
        // The receiving activity must be able to read either the serialized "collection" extra or
        // the "collectionId" fallback, plus "title".
        val intent = AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName).apply {
            safePutSerializable("collection", collection) {
                // Fall back to the collection id when the collection can't be serialized
                putExtra("collectionId", collection.id?.toString())
            }
            putExtra("title", collection.title)
        }

        startActivity(intent)
    }

    private fun showCart() {
        startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(packageName))
    }

    private fun setupObservers() {
        viewModel.apply {
            setupObserver(notificationsDataLiveData to ::notificationsObserver)
            setupObserver(progressLiveData to ::progressObserver)

            setupSingleEventObserver(notificationsErrorLiveData to ::notificationsErrorObserver)
        }
    }

    private fun notificationsObserver(notificationsData: NotificationsData) {
        adapter.setNotificationsData(notificationsData)

        // The empty state shows only when the list has zero notifications; a single notification
        // hides it.
        binding.emptyStateView.setVisible(notificationsData.notifications.isEmpty())
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    /**
     * No dialog appears when the host activity is not a BaseActivity, or when the fragment has no
     * activity.
     */
    private fun notificationsErrorObserver() {
        (activity as? BaseActivity)?.let { DialogHelper.showErrorDialog(it, R.string.notifications_error) }
    }

    override fun onNotificationClicked(notification: Notification) {
        // The branch order sets the priority: product, then variant, then collection, then cart. A
        // notification with both a product and a collection opens product details, and one with
        // none of these and cart false does nothing.
        when {
            notification.product != null -> {
                // Product clicked
                notification.product?.let { showProductDetailsScreen(it) }
            }
            // The variant's product is opened together with variantId and collectionId, rather
            // than the variant object itself.
            notification.variant != null -> {
                // Variant clicked
                safeLet(notification.variantId, notification.variant?.product) { variantId, product ->
                    showProductDetailsScreen(variantId, product, notification.collectionId)
                }
            }
            notification.collection != null -> {
                // Collection clicked
                notification.collection?.let { showCollectionScreen(it) }
            }
            // Reached only when no product, variant or collection is attached.
            notification.showCartOnClick -> showCart()
        }
    }
}
