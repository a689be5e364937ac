/*
 * Shows one dashboard tab as a RecyclerView of blocks that the view model loads for an optional
 * multi-block name taken from the fragment arguments. It also turns the adapter's click callbacks
 * into navigation to product details, collection, web, search and gallery screens. onViewCreated
 * attaches the adapter first, then starts the view model, then subscribes to its LiveData. Product
 * clicks that already carry a Storefront product open details directly, while block and gallery
 * product clicks are handed to the view model; showProductLiveEvent later opens details through
 * showProduct.
 */
package co.belvirex.app.main.dashboard

import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.belvirex.app.foursixty.modules.FourSixtyActivity
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.main.databinding.FragmentDashboardTabBinding
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.isPdfUrl
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.transitionOptions
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

class DashboardTabFragment : BaseFragmentBinding<FragmentDashboardTabBinding>(),
    ItemsClickListener,
    FourSixtyListener,
    ProductWithVariantIdListener {

    private val viewModel: DashboardTabViewModel by lazy { getViewModel() }

    private val adapter by lazy {
        // The Glide request manager is scoped to this fragment's lifecycle, and the fragment is
        // passed three more times because it implements the three listener interfaces the adapter
        // calls back into.
        DashboardTabAdapter(GlideApp.with(this), this, this, this)
    }

    companion object {
        private const val KEY_MULTI_BLOCK_NAME = "multiBlockName"
        /**
         * Request code shared by both openProductDetailsForResult calls below.
         */
        private const val PRODUCT_REQ_ID = 42

        /**
         * A null name is stored as null, so processArguments hands null to viewModel.init.
         */
        fun newInstance(multiBlockName: String? = null) = DashboardTabFragment().apply {
            val args = Bundle()
            args.putString(KEY_MULTI_BLOCK_NAME, multiBlockName)
            arguments = args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        processArguments()
        registerObservers()
    }

    override fun onResume() {
        super.onResume()
        // Forces every bound row to rebind on each resume, even when the item list has not
        // changed.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the fragment, not its view, so detaching it here keeps
        // the adapter from holding the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun processArguments(){
        viewModel.init(arguments?.getString(KEY_MULTI_BLOCK_NAME))
    }

    private fun setupView() {
        binding.recyclerView.apply {
            adapter = this@DashboardTabFragment.adapter
            // A limit of zero means video rows are never pooled for reuse, so a video row scrolled
            // off screen is discarded rather than rebound to another item.
            recycledViewPool.setMaxRecycledViews(DashboardBlockType.VIDEO.value, 0)
        }
    }

    private fun registerObservers() {
        viewModel.apply {
            // Each pair binds a LiveData to a setter: a new block list is assigned to
            // adapter.items, and the progress value toggles the indicator's visibility.
            setupObserver(blocksLiveData to adapter::items::set)
            setupObserver(showProductLiveEvent to this@DashboardTabFragment::showProduct)
            setupObserver(progressLiveData to binding.progressIndicator::isVisible::set)
        }
    }

    private fun showProduct(product: Storefront.Product) {
        ProductDetailsNavigator.openProductDetails(this, product)
    }

    override fun onProductClicked(
        product: Storefront.Product,
        collectionId: String?,
        isFromPlusSizeCollection: Boolean,
    ) {
        // Unlike showProduct, this passes the host activity rather than the fragment, and it
        // forwards the collection context of the click.
        ProductDetailsNavigator.openProductDetailsForResult(activity, PRODUCT_REQ_ID, product, collectionId = collectionId,
            isFromPlusSizeCollection = isFromPlusSizeCollection)
    }

    override fun onBlockWithProductClicked(block: SettingsBlock) {
        viewModel.onBlockWithProductClicked(block)
    }

    override fun onCollectionClicked(collection: Storefront.Collection) {
        // When the fragment has no activity, the click is ignored. The requireActivity call below
        // is only reached once activity was non-null here.
        activity?.packageName?.let { packageName ->
            val intent = AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName).apply {
                safePutSerializable("collection", collection) {
                    putExtra("collectionId", collection.id.toString())
                }
            }
            activity?.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
        }
    }

    override fun onWebPageClick(url: String) {
        // PDF links are handed to any external app that handles ACTION_VIEW, and all other URLs
        // open in the in-app web view with an empty title.
        if (url.isPdfUrl()) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        } else {
            activity?.packageName?.let { packageName ->
                val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName).apply {
                    putExtra("url", url)
                    putExtra("title", "")
                }
                activity?.startActivity(intent)
            }
        }
    }

    override fun onSearchClicked(view: View, hint: String?) {
        // The transition animates from the clicked view into the search screen, and the hint is
        // passed through even when null.
        context?.packageName?.let { packageName ->
            val intent = AddressableActivities.SEARCH_ACTIVITY.getIntentFor(packageName).apply {
                putExtra("hint", hint)
            }
            activity?.startActivity(
                intent,
                activity?.transitionOptions(view)
            )
        }
    }

    // region interfaces

    override fun onProductClicked(productWithVariantId: ProductWithVariantId) {
        showProductWithVariantId(productWithVariantId)
    }

    override fun onProductClicked(product: FourSixtyProduct) {
        // Unlike the Storefront overloads, this one does not navigate itself but passes the
        // gallery product to the view model.
        viewModel.onProductClicked(product)
    }

    override fun onViewAllClicked() {
        val intent = Intent(activity, FourSixtyActivity::class.java)
        activity?.startActivity(intent)
    }

    // endregion

    private fun showProductWithVariantId(productWithVariantId: ProductWithVariantId) {
        // The chosen variantId is sent along with the product under the same request code as plain
        // product clicks.
        ProductDetailsNavigator.openProductDetailsForResult(
            activity,
            PRODUCT_REQ_ID,
            productWithVariantId.product,
            productWithVariantId.variantId
        )
    }
}
