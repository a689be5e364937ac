/*
 * Shows the sub collections of one navigation item and lets the user drill further down or open a
 * collection. onCreate inflates the binding, sets up the toolbar, list and cart button, and
 * subscribes to the view model's LiveData. Only then does it read the intent extras and hand the
 * navigation item to the view model, whose setter starts the fetch. Results come back through the
 * observers into the adapter. Taps on rows reach onCollectionItemClick because the adapter is
 * given this activity as its listener.
 */
package co.belvirex.app.collectionlist.subitems

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.databinding.ActivitySubitemsBinding
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.collectionlist.viewHolders.CollectionSubItemAdapter
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.navigation.CartNavigator
import java.util.Locale

class SubItemsActivity : BaseToolbarActivity(), OnCollectionItemClickListener {

    private lateinit var binding: ActivitySubitemsBinding
    private val viewModel: SubItemsViewModel by lazy { getViewModel() }
    /**
     * Glide is bound to this activity's lifecycle, and this activity is passed as the click
     * listener, so row taps land in onCollectionItemClick.
     */
    private val adapter: CollectionSubItemAdapter by lazy { CollectionSubItemAdapter(Glide.with(this), this) }
    private val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and setupView, because both read the
        // lateinit field.
        binding = ActivitySubitemsBinding.inflate(layoutInflater)
        setSlideAnimation()
        setContentView(binding.root)
        setupView()
        // Observers are registered before getNavigationItem because assigning the navigation item
        // immediately starts loading, and the loading state and data must have a subscriber.
        registerObservers()
        getNavigationItem()
    }

    private fun getNavigationItem() {
        // This assignment triggers fetchData through the view model's setter, so every onCreate
        // starts a new request.
        viewModel.navigationItem = intent.getParcelableExtra("navigationItem")
        // Falls back to an empty title when the "title" extra is absent or null. Both branches of
        // onCollectionItemClick put it, although the value they put may be null.
        title = intent.getStringExtra("title").orEmpty().uppercase(Locale.getDefault())
    }

    private fun setupView() = with(binding) {
        setupToolbar(binding.toolbar)
        toolbar.updateToolbarItemsColor()
        toolbar.updateBackgroundColor()

        // Rows start empty until collectionSubItemsDataObserver supplies data.
        recyclerView.adapter = adapter

        cartIconView.setSafeOnClickListener {
            startCart()
        }
    }
    private fun registerObservers() = with(viewModel) {
        // Each pair binds one LiveData to the handler that renders it.
        setupObserver(collectionSubItemsDataLiveData to ::collectionSubItemsDataObserver)
        setupObserver(loadingLiveData to ::loadingObserver)
        setupObserver(productsCountLiveData to ::updateProductsCount)
    }

    private fun loadingObserver(isLoading: Boolean) {
        with (binding) {
            if (isLoading){
                progressIndicator.visible()
            } else {
                progressIndicator.gone()
            }
        }

    }

    private fun collectionSubItemsDataObserver(collectionData: CollectionSubItemsData) {
        adapter.collectionSubItemsData = collectionData
        // Replays the list's layout animation on the next layout pass, so each new data set
        // animates in.
        binding.recyclerView.scheduleLayoutAnimation()
    }

    private fun updateProductsCount(count: Int) {
        binding.cartIconView.updateProductsCount(count)
    }

    private fun startCart() = CartNavigator.openCart(this)

    /**
     * Picks the target screen from the tapped item.
     */
    override fun onCollectionItemClick(collectionItem: CollectionItem) {
        val subItemsSize = collectionItem.navigationItem?.subItems?.size
        val intent =
            if (subItemsSize != null && subItemsSize > 0) {
                // Analytics is logged only when a title exists, but the intent is built either
                // way.
                collectionItem.title?.also {
                    analyticsHelper.logBrowseSubMenuCollectionOpened(it)
                }
                Intent(this, SubItemsActivity::class.java).apply {
                    putExtra("navigationItem", collectionItem.navigationItem)
                    putExtra("title", collectionItem.title)
                }
            } else {
                collectionItem.collection?.also {
                    analyticsHelper.logBrowseCollectionClicked(it)
                }
                AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(
                    this.packageName
                ).apply {
                    // The trailing block adds "collectionId" as a string. It is null when the item
                    // has no collection.
                    safePutSerializable("collection", collectionItem.collection) {
                        putExtra("collectionId", collectionItem.collection?.id?.toString())
                    }

                    putExtra("title", collectionItem.title)
                }
            }
        // Passing the scene transition bundle makes the opened screen animate from this one.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

}
