/*
 * Shows the wishlist as a grid and turns view-model state into UI. onViewCreated sets the grid's
 * span lookup, attaches the adapter and subscribes handlers to the view model's live data. The
 * adapter reports clicks to the view model, and its single events come back here to open product
 * details or share a link. onResume lets the view model reload when the cached wishlist no longer
 * matches what is shown.
 */
package co.belvirex.app.favorite

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import co.belvirex.app.R
import co.belvirex.app.favorite.databinding.FragmentFavoriteBinding
import co.belvirex.app.favorite.utils.adapters.FavoriteAdapter
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.HmacSHA256Helper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.Glide

class FavoriteFragment : BaseFragmentBinding<FragmentFavoriteBinding>() {

	private val viewModel: FavoriteViewModel by lazy { getViewModel() }
	/**
	 * The view model is handed over twice; it implements both FavoriteListener and
	 * ScrollBottomListener.
	 */
	private val adapter: FavoriteAdapter by lazy { FavoriteAdapter(Glide.with(this), viewModel, viewModel) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentFavoriteBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupView()
		setupObservers()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every return to the screen, but the view model only reloads when its cached
		// variant ids differ from the items on screen.
		viewModel.refreshUIFromWishlistCache()
	}

	override fun onDestroyView() {
		// The lazily built adapter lives on the fragment and outlives the view, so detaching it
		// keeps the destroyed RecyclerView from staying linked to it.
		binding.recyclerView.adapter = null
		super.onDestroyView()
	}

	/**
	 * The lookup is installed only when the layout manager is a GridLayoutManager; otherwise the
	 * safe cast yields null and default spans apply.
	 */
	private fun setupView() {
		(binding.recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->
			layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
				override fun getSpanSize(position: Int): Int {
					// View type 0 spans the full row.
					return if (adapter.getItemViewType(position) != 0) 1 else 2
				}
			}
		}
		binding.recyclerView.adapter = adapter
	}

	private fun setupObservers() {
		// Each pair links a view-model stream to its handler below.
		setupObserver(viewModel.favoriteItemsLiveData to ::productsWithVariantIdObserver)
		setupObserver(viewModel.showEmptyView to ::showEmptyViewObserver)
		setupObserver(viewModel.progressLiveData to ::progressObserver)
		setupObserver(viewModel.shareClickSingleEvent to ::buildUrlToShareObserver)
		setupObserver(viewModel.itemClickSingleEvent to ::itemObserver)
	}

	private fun itemObserver(item: ProductWithVariantId) {
		ProductDetailsNavigator.openProductDetailsForResult(
			activity = baseActivity as? Activity,
			requestCode = 42,
			product = item.product,
			variantId = item.variantId,
		)
	}

	private fun buildUrlToShareObserver(userId: String) {
		// The URI has the path pages/wishlist-view, with cid set to the user id and ctk set to
		// HmacSHA256Helper.encode applied to that same id.
		val uriBuilder = Uri.Builder().apply {
			scheme("https")
			authority("store.example") //TODO: Use store's domain. //FIXME: We acn't hardcode this.
			appendPath("pages")
			appendPath("wishlist-view")
			appendQueryParameter("cid", userId)
			appendQueryParameter("ctk", HmacSHA256Helper.encode("HMAC_SECRET_PLACEHOLDER", userId))
		}

		shareWishlist(
			textToShare = "${getString(R.string.share_wish_list, getString(R.string.app_name))}${uriBuilder.build()}",
		)
	}

	private fun shareWishlist(textToShare: String) {
		baseActivity?.share(textToShare)
	}

	private fun productsWithVariantIdObserver(products: List<FavoriteItem>) {
		// Each emission is the whole list built so far, not just the newest page, so it replaces
		// the adapter's items.
		adapter.items = products
	}

	private fun showEmptyViewObserver(isVisible: Boolean) {
		when (isVisible) {
			true -> {
				binding.recyclerView.gone()
				binding.placeholder.visible()
			}

			false -> {
				binding.recyclerView.visible()
				binding.placeholder.gone()
			}
		}
	}

	private fun progressObserver(isProgressVisible: Boolean) {
		when (isProgressVisible) {
			true -> binding.progressIndicator.visible()
			false -> binding.progressIndicator.gone()
		}
	}
}
