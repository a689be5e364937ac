/*
 * Shows a vertical list of FourSixty items for a product id taken from the launching intent, with
 * the state held in FourSixtyViewModel. onCreate inflates the binding, sets up the toolbar and
 * list, passes the id to the view model and then subscribes to it. Items feed the adapter, loading
 * toggles the progress bar, errors open a dialog and product events open product details. Scroll
 * positions and item taps both go back to the view model.
 */
package co.belvirex.app.foursixty.modules

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import co.belvirex.app.R
import co.belvirex.app.foursixty.databinding.ActivityFourSixtyBinding
import co.belvirex.app.foursixty.utils.adapters.FourSixtyAdapter
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront

class FourSixtyActivity : BaseToolbarActivity(), FourSixtyListener  {

    private lateinit var binding: ActivityFourSixtyBinding

    private val viewModel: FourSixtyViewModel by lazy {
        getViewModel()
    }

    private val adapter: FourSixtyAdapter by lazy {
        // Glide is bound to this activity, so image requests follow its lifecycle.
        FourSixtyAdapter(Glide.with(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFourSixtyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding is lateinit, so these steps must run after it is assigned or they would throw.
        setupView()
        processIntent()
        setupObservers()
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, R.string.shop_our_instagram)
        binding.toolbar.updateToolbarItemsColor()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.fourSixtyRecyclerView.adapter = adapter
        val manager = LinearLayoutManager(this)
        binding.fourSixtyRecyclerView.layoutManager = manager
        // On every scroll the view model gets the visible child count, the first visible position
        // and the total item count from this manager.
        binding.fourSixtyRecyclerView.onScrolled { _, _, _ ->
            viewModel.onScrolled(
                manager.childCount.orZero(),
                manager.findFirstVisibleItemPosition(),
                manager.itemCount
            )
        }
    }

    private fun processIntent() {
        // A missing extra, or one that is not a String, reaches init as null.
        viewModel.init(intent?.getSerializableExtra("product_id") as? String)
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.fourSixtyItemsLiveData to ::fourSixtyItemsObserver)
        setupObserver(viewModel.showProductLiveEvent to ::showProduct)
        setupObserver(viewModel.errorLiveEvent to ::errorObserver)
    }

    private fun fourSixtyItemsObserver(items: List<FourSixtyItem>) {
        adapter.fourSixtyItems = items
    }

    private fun showProduct(product: Storefront.Product) = ProductDetailsNavigator.openProductDetails(this, product)

    private fun errorObserver(errorRes: Int) = DialogHelper.showErrorDialog(this, errorRes)

    private fun loadingObserver(isLoading: Boolean) = binding.progressBar.setVisible(isLoading)

    override fun onProductClicked(product: FourSixtyProduct) {
        // The tapped FourSixtyProduct is only handed over here. Product details open later, when
        // showProductLiveEvent emits a Storefront.Product.
        viewModel.onProductClicked(product)
    }
}
