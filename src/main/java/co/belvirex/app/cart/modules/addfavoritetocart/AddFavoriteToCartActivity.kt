/*
 * Shows a list of favorite products that the user can select and add to the cart. The activity
 * holds no selection state of its own. Scroll-to-bottom, item clicks, quick-add dialog choices and
 * the add-to-cart button are all forwarded to AddFavoriteToCartViewModel. That view model's
 * LiveData streams drive the list, progress indicator, button visibility, dialogs and closing the
 * screen. The view must be built before the observers are attached.
 */
package co.belvirex.app.cart.modules.addfavoritetocart

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.ActivityAddFavoriteToCartBinding
import co.belvirex.app.cart.modules.quickaddfavoritetocart.QuickAddFavoriteToCartDialog
import co.belvirex.app.cart.utils.adapters.AddFavoriteCartItemAdapter
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.Glide

/**
 * Lets the user pick favorite products to add to the cart.
 */
class AddFavoriteToCartActivity : BaseToolbarActivity(), ScrollBottomListener, AddFavoriteToCartListener {

    private lateinit var binding: ActivityAddFavoriteToCartBinding

    private lateinit var adapter: AddFavoriteCartItemAdapter

    private val viewModel by lazy { ViewModelProvider(this)[AddFavoriteToCartViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This order is required: the observers use the lateinit binding and adapter, and would
        // throw if a value arrived before setupView had assigned them.
        setupView()
        setupObservers()
    }

    override fun onBottomReached() {
        viewModel.onBottomReached()
    }

    override fun onItemClicked(item: AddFavoriteToCartViewItem) {
        viewModel.onItemClicked(item)
    }

    private fun setupView() {

        binding = ActivityAddFavoriteToCartBinding.inflate(layoutInflater)
        setSlideAnimation()
        setContentView(binding.root)

        setupToolbar()
        setupClickListeners()

        // The activity implements both listener interfaces, so it passes itself twice as the
        // adapter's callback target.
        adapter = AddFavoriteCartItemAdapter(Glide.with(this), this, this)

        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setupToolbar(this)
            setNavigationIcon(R.drawable.ic_arrow_left)
        }
    }

    private fun setupClickListeners() {
        // The click only starts the request. Its results come back through the loading, error and
        // dismiss observers.
        with(binding) { addToCartButton.setSafeOnClickListener { viewModel.addItemsToCart() } }
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.showErrorAndDismissLiveEvent to ::showErrorAndDismissObserver)
        setupObserver(viewModel.addFavoriteToCartViewItemsLiveData to ::addFavoriteToCartViewItemsObserver)
        setupObserver(viewModel.refreshAndScrollToPositionLiveEvent to ::refreshAndScrollToPositionObserver)
        setupObserver(viewModel.openQuickAddFavoriteToCartLiveEvent to ::openQuickAddFavoriteToCartObserver)
        setupObserver(viewModel.showAddToCartButtonLiveData to ::showAddToCartButtonObserver)
        // This uses the nullable variant because a null value means "close without an error".
        setupNullableObserver(viewModel.dismissWithOptionalErrorLiveEvent to ::dismissWithOptionalErrorObserver)
        setupObserver(viewModel.showErrorResLiveEvent to ::showErrorResObserver)
    }

    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun addFavoriteToCartViewItemsObserver(addFavoriteToCartViewItems: List<AddFavoriteToCartViewItem>) {
        adapter.setItems(addFavoriteToCartViewItems)
    }

    /**
     * Only the affected row is rebound, not the whole list, and the list is then scrolled so that
     * row is visible.
     */
    private fun refreshAndScrollToPositionObserver(position: Int) {
        adapter.notifyItemChanged(position)
        binding.recyclerView.scrollToPosition(position)
    }

    private fun openQuickAddFavoriteToCartObserver(productWithVariantId: ProductWithVariantId) {
        // The lambda's argument is the product and variant chosen in the dialog. It can differ
        // from the productWithVariantId used to open the dialog.
        QuickAddFavoriteToCartDialog.newInstance(productWithVariantId) {
            viewModel.onProductWithVariantIdSelected(productWithVariantId = it)
        }.apply {
            // Inside apply, tag is the dialog's own Fragment tag, not a tag that belongs to the
            // activity.
            show(supportFragmentManager, tag)
        }
    }

    private fun showAddToCartButtonObserver(showAddToCartButton: Boolean) {
        binding.addToCartLayout.setVisible(showAddToCartButton)
    }

    /**
     * For example, null finishes the screen at once. A resource id first shows an error dialog,
     * and the screen finishes only when that dialog's callback runs.
     */
    private fun dismissWithOptionalErrorObserver(errorResId: Int?) {
        errorResId?.let {
            DialogHelper.showErrorDialog(this@AddFavoriteToCartActivity, it) {
                finish()
            }
        } ?: finish()
    }

    /**
     * Unlike the dismiss path, this shows the error and leaves the screen open.
     */
    private fun showErrorResObserver(res: Int) {
        DialogHelper.showErrorDialog(this@AddFavoriteToCartActivity, res)
    }
}
