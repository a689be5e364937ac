/*
 * Runs the account screen: a greeting with the customer's name, favorite products, recently viewed
 * products and a menu of account options. It uses a fragment-scoped MyAccountViewModel for screen
 * data and events, and the host activity's AccountViewModel for the View All favorites action.
 * onViewCreated registers observers first, then requests user info, then builds the adapters and
 * click handlers. Observer methods copy LiveData values into views or adapters. Menu and product
 * taps go back to the ViewModel or open other screens. RecyclerView adapters are detached in
 * onDestroyView, and new ones are built on the next view creation.
 */
package co.belvirex.app.account.modules.myAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import co.belvirex.app.R
import co.belvirex.app.account.databinding.FragmentMyAccountBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.modules.referfriend.ReferFriendActivity
import co.belvirex.app.account.utils.adapters.AccountFavoriteAdapter
import co.belvirex.app.account.utils.adapters.AccountMenuAdapter
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.account.utils.listeners.AccountMenuListener
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.startActivity
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront

class MyAccountFragment : BaseFragmentBinding<FragmentMyAccountBinding>(), AccountMenuListener {

    /**
     * Created lazily on first access, which is in setupObservers during onViewCreated. It is
     * scoped to this fragment, not to the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MyAccountViewModel::class.java)
    }

    // Allows us to reference the activity's scoped ViewModel
    private var accountViewModel: AccountViewModel? = null

    // Adapters
    private var favoritesAdapter: AccountFavoriteAdapter? = null
    /**
     * Adapter fields stay null until setupRecyclerViews runs. Observers reach them through safe
     * calls, so data that arrives while an adapter is null is dropped, not applied later.
     */
    private var recentlyViewedAdapter: ProductWithVariantAdapter? = null
    private var accountMenuAdapter: AccountMenuAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is stored in the base class's _binding field. The accessor used afterwards
        // reads from that field.
        _binding = FragmentMyAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Instantiate the ViewModel for the activity hosting this fragment
        accountViewModel = (activity as? AppCompatActivity)?.let {
            // The safe cast leaves accountViewModel null if the host is not an AppCompatActivity.
            // In that case the View All tap does nothing.
            ViewModelProvider(it).get(AccountViewModel::class.java)
        }

        // Setup Observers
        setupObservers()

        // Load user data
        viewModel.getUserInfo()

        // setupView also calls setupClicks itself, so the View All listener is assigned again
        // here.
        setupView()
        setupClicks()

    }

    override fun onResume() {
        super.onResume()

        // Call through to ViewModel onResume
        viewModel.onResume()
    }

    override fun onDestroyView() {

        // Clear view references from adapter
        binding.favoritesRecyclerView.adapter = null
        // This runs before super.onDestroyView, while the binding is still usable. Detaching lets
        // each RecyclerView drop its adapter; the adapter fields keep their objects until
        // setupRecyclerViews replaces them.
        binding.recentlyViewedRecyclerView.adapter = null
        binding.accountMenuRecyclerView.adapter = null

        super.onDestroyView()
    }

    private fun setupView() {
        setupClicks()

        setupRecyclerViews()
    }

    private fun setupClicks() {
        // The tap goes to the activity-scoped ViewModel, so the host activity decides what viewing
        // all favorites does.
        binding.viewAll.setSafeOnClickListener {
            accountViewModel?.viewAllFavoritesClicked()
        }
    }

    private fun setupRecyclerViews() {

        // account menu recycler
        accountMenuAdapter = AccountMenuAdapter(this)
        // The fragment passes itself as the AccountMenuListener, so menu taps come back to
        // onAccountMenuOptionClicked.
        binding.accountMenuRecyclerView.adapter = accountMenuAdapter
        binding.accountMenuRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // listener for product clicked
        val listener = object : ProductWithVariantIdListener {
            // One listener instance serves both the favorites and recently viewed adapters. A tap
            // in either list opens product details with the tapped item's variant id.
            override fun onProductClicked(productWithVariantId: ProductWithVariantId) {
                showProductWithVariantId(productWithVariantId)
            }
        }

        // favorites section
        favoritesAdapter = AccountFavoriteAdapter(
            Glide.with(this),
            listener
        )
        binding.favoritesRecyclerView.adapter = favoritesAdapter


        // recently viewed section
        recentlyViewedAdapter = ProductWithVariantAdapter(
            Glide.with(this),
            listener
        )
        binding.recentlyViewedRecyclerView.adapter = recentlyViewedAdapter
    }

    private fun setupObservers() {
        // Each pair links a ViewModel LiveData to the method reference that handles its values.
        setupObserver(
            viewModel.customerLiveData to ::customerObserver
        )
        setupObserver(
            viewModel.progressLiveData to ::progressObserver
        )
        setupObserver(
            viewModel.favoriteItemsLiveData to ::favoritesObserver
        )
        setupObserver(
            viewModel.recentlyViewedItemsLiveData to ::recentlyViewedObserver
        )
        setupObserver(
            viewModel.showEmptyFavoritesView to ::showEmptyFavoritesViewObserver
        )
        setupObserver(
            viewModel.showEmptyRecentlyViewedView to ::showEmptyRecentlyViewedViewObserver
        )
        setupObserver(
            viewModel.accountMenuOptionsLiveData to ::accountMenuOptionsObserver
        )
        // Navigation events such as this one are registered with setupSingleEventObserver; their
        // handlers take no value and only start an activity.
        setupSingleEventObserver(
            viewModel.showMyLoyaltyRewards to ::showMyLoyaltyRewardObserver
        )
        setupObserver(
            viewModel.showProductDetailsLiveEvent to ::showProductDetailsObserver
        )
        setupObserver(
            viewModel.isFavoritesVisibleLiveData to ::isFavoritesVisibleObserver
        )
        setupObserver(
            viewModel.showSubscriptionsOnWebLiveEvent to ::showSubscriptionsOnWeObserver
        )
        setupSingleEventObserver(
            viewModel.showMyOrdersLiveEvent to ::showMyOrdersObserver
        )
        setupSingleEventObserver(
            viewModel.showReferFriendViewLiveEvent to ::showReferFriendObserver
        )
        setupSingleEventObserver(
            viewModel.showMySubscriptionsLiveEvent to ::showMySubscriptionsObserver
        )
    }

    private fun showProductWithVariantId(
        productWithVariantId: ProductWithVariantId
    ) {
        this.showProductScreen(productWithVariantId.product, productWithVariantId.variantId)
    }

    private fun showProductScreen(
        product: Storefront.Product,
        variantId: String? = null
    ) {
        // The fixed request code 42 and the possibly null host activity go to the navigator. A
        // caller that omits variantId passes null, as showProductDetailsObserver does.
        ProductDetailsNavigator.openProductDetailsForResult(
            this.activity,
            42,
            product,
            variantId
        )
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun customerObserver(customer: Storefront.Customer) {
        // The customer's display name fills the format argument of the hi_user string resource.
        binding.hiUserLabel.text = getString(R.string.hi_user, customer.displayName)
    }

    private fun favoritesObserver(items: List<ProductWithVariantId>) {
        favoritesAdapter?.products = items
    }

    private fun recentlyViewedObserver(items: List<ProductWithVariantId>) {
        // The section is shown whenever items arrive. No method in this class hides it again.
        binding.recentlyViewedSection.visible()
        recentlyViewedAdapter?.bind(items)
    }

    private fun showEmptyFavoritesViewObserver(isEmpty: Boolean) {
        // An isEmpty of true hides the list and View All and shows the empty state; false does the
        // reverse. Exactly one of list or empty state is visible.
        binding.favoritesRecyclerView.setVisible(!isEmpty)
        binding.viewAll.setVisible(!isEmpty)
        binding.favoriteEmptyStateView.setVisible(isEmpty)
    }

    private fun showEmptyRecentlyViewedViewObserver(isEmpty: Boolean) {
        // The section is made visible here too, so it appears even when only the empty state is
        // reported.
        binding.recentlyViewedSection.visible()
        binding.recentlyViewedRecyclerView.setVisible(!isEmpty)
        binding.recentlyViewedEmptyStateView.setVisible(isEmpty)
    }

    private fun accountMenuOptionsObserver(accountMenuOptions: List<AccountMenuOption>) {
        accountMenuAdapter?.setAccountMenuOptions(accountMenuOptions)
    }

    private fun showMyOrdersObserver() {
        // Activities without a class reference here are started through AddressableActivities
        // entries. ReferFriendActivity is started by class.
        startActivity(AddressableActivities.MY_ORDERS_ACTIVITY)
    }

    private fun showReferFriendObserver() {
        startActivity(ReferFriendActivity::class.java)
    }

    private fun showMySubscriptionsObserver() {
        startActivity(AddressableActivities.SUBSCRIPTIONS_ACTIVITY)
    }

    private fun showMyLoyaltyRewardObserver() {
        startActivity(AddressableActivities.MY_LOYALTY_REWARDS_ACTIVITY)
    }

    private fun showSubscriptionsOnWeObserver(url: String) {
        // The web view intent is built from the AddressableActivities entry and this package name,
        // and the subscriptions URL goes in the "url" extra.
        val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun showProductDetailsObserver(product: Storefront.Product) {
        showProductScreen(product)
    }

    private fun isFavoritesVisibleObserver(isVisible: Boolean) {
        // This hides or shows the whole favorites section, separately from the empty-state toggle
        // above, which only switches views inside it.
        binding.favoritesSectionLayout.setVisible(isVisible)
    }

    override fun onAccountMenuOptionClicked(accountMenuOption: AccountMenuOption) {
        // The fragment does not act on the option itself. The ViewModel decides, and replies
        // through the navigation events observed in setupObservers.
        viewModel.onAccountMenuOptionClicked(accountMenuOption)
    }

}
