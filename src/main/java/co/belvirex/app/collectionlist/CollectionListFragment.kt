/*
 * Shows a list of collections in a RecyclerView and opens other screens when an item or the search
 * bar is tapped. Data comes from CollectionListViewModel through two LiveData streams: the item
 * list and the loading flag. On each view creation, onViewCreated first attaches the adapter, then
 * registers the observers, then starts the fetch, so results always find an attached adapter. A
 * tapped item with sub-items opens SubItemsActivity, and any other item opens the collection
 * activity through an addressable intent.
 */
package co.belvirex.app.collectionlist

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import co.belvirex.app.collectionlist.databinding.FragmentCollectionListBinding
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.subitems.SubItemsActivity
import co.belvirex.app.collectionlist.viewHolders.CollectionsAdapter
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.search.utils.listeners.SearchBarListener
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.transitionOptions
import co.belvirex.app.utils.extensions.visible

class CollectionListFragment : BaseFragmentBinding<FragmentCollectionListBinding>(), OnCollectionItemClickListener,
    SearchBarListener {

    private val viewModel by lazy { getViewModel<CollectionListViewModel>() }
    /**
     * Built once per fragment instance, so the same adapter is reused when the view is recreated;
     * the fragment itself handles both item clicks and search-bar clicks.
     */
    private val adapter by lazy {
        CollectionsAdapter(
            glideManager = Glide.with(this),
            itemsClickListener = this,
            searchBarListener = this
        )
    }

    private val analyticsHelper: AnalyticsInterface by lazy {
        createAnalyticsHelper()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCollectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        registerObservers()
        viewModel.fetchCollections()

        analyticsHelper.logBrowseOpened()
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached here to keep it from
        // holding on to the destroyed view hierarchy.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter
    }

    private fun registerObservers() {
        // Each pair links a LiveData to the method that handles its values.
        setupObserver(viewModel.collectionItemsLiveData to ::collectionItemsObserver)
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
    }

    private fun loadingObserver(isLoading: Boolean) {
        if (isLoading) binding.progressIndicator.visible() else binding.progressIndicator.gone()
    }

    private fun collectionItemsObserver(collectionItems: List<CollectionItem>) {
        adapter.collectionItems = collectionItems
        // Runs the RecyclerView's layout animation again on every new list, not only the first.
        binding.recyclerView.scheduleLayoutAnimation()
    }

    /**************************************************************
     * Listeners
     **************************************************************/

    override fun onCollectionItemClick(collectionItem: CollectionItem) {
        val navigationItem = collectionItem.navigationItem
        val subItems = navigationItem?.subItems
        // If the fragment has no activity, the tap is ignored, because no intent can be built
        // without a package name.
        activity?.packageName?.let { packageName ->
            val intent = if (subItems.isNullOrEmpty()) {
                // A null or empty sub-item list marks a leaf collection; the click is logged only
                // when the collection object is present.
                collectionItem.collection?.let { analyticsHelper.logBrowseCollectionClicked(it) }
                AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName).apply {
                    safePutSerializable("collection", collectionItem.collection) {
                        putExtra("title", collectionItem.title)
                    }
                    // The title is put again outside the safePutSerializable block, so the extra
                    // is set whatever that block does.
                    putExtra("title", collectionItem.title)
                }
            } else {
                // With sub-items present, the whole navigation item is passed on and the next
                // screen shows its children.
                collectionItem.title?.let { analyticsHelper.logBrowseSubMenuCollectionOpened(it) }

                Intent(context, SubItemsActivity::class.java).apply {
                    putExtra("navigationItem", collectionItem.navigationItem)
                    putExtra("title", collectionItem.title)
                }
            }

            // Both branches start through the same scene transition, built from the hosting
            // activity.
            context?.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle(),
            )
        }
    }

    override fun onSearchBarClicked(view: View, hint: String?) {
        // Opens search with the caller's hint, using transition options built from the tapped
        // view.
        context?.packageName?.let { packageName ->
            AddressableActivities.SEARCH_ACTIVITY.getIntentFor(packageName).apply {
                putExtra("hint", hint)
            }.also { fromIntent ->
                activity?.transitionOptions(view).let { options ->
                    activity?.startActivity(fromIntent, options)
                }
            }
        }
    }
}
