/*
 * Binds one collection product to a grid card, shows a coming-soon, sold-out or quick-add label,
 * wires the wishlist button, and forwards card and label clicks to the listeners. The holder is
 * its own LifecycleOwner: onAppear and onDisappear drive the registry, and a countdown's
 * hasFinished LiveData is observed against it, so a finished timer reports the product to
 * countdownTimerListener. setupProduct must run before clicks or timers have a product to report,
 * and it replaces the state left by the previous binding.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import co.belvirex.app.R
import co.belvirex.app.databinding.ItemProductsGridBinding
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteButtonListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.pokos.CountdownTimerData

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * Lifecycle-aware view holder for collection products with quick add, wishlist and countdown timer support.
 */
class CollectionsViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    block: SettingsBlock? = null,
    private val itemsClickListener: ItemsClickListener? = null,
    private val showQuickAdd: Boolean = false,
    internal val favoriteProductListener: FavoriteProductListener? = null,
    private val collection: Storefront.Collection?,
    private val countdownTimerListener: CountdownTimerListener? = null,
    view: View = parent.inflate(R.layout.item_products_grid),
) : ProductViewHolder(
    glideManager,
    view,
    suppressProductPriceRange = collection?.isPlusSize().orFalse()
), LifecycleOwner {

    internal val binding: ItemProductsGridBinding = ItemProductsGridBinding.bind(view)
    /**
     * Latest bound product, read when a click or timer event happens, so both follow each
     * rebinding.
     */
    private var productWithVariant: ProductWithVariant? = null
    private var collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData? = null
    /**
     * Backs getLifecycle and starts in INITIALIZED, so LiveData observers added before onAppear
     * receive nothing until it reaches STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Set only when quick add is shown and the product has a countdown holder; null otherwise.
     */
    private var countdownTimerData: CountdownTimerData? = null

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    init {
        // Reads productWithVariant at click time rather than when the listener is created, so one
        // listener serves every rebinding; nothing happens before setupProduct or when the product
        // is null.
        itemView.setSafeOnClickListener {
            productWithVariant?.let { productWithVariant ->
                productWithVariant.product?.let { product ->
                    block?.let { block ->
                        AnalyticsHelper.newInstance().logFeaturedProductsGridProductClicked(block, product)
                    }
                    itemsClickListener?.onProductClicked(product)
                }
            }
        }
    }

    /**
     * LiveData delivers only to owners in STARTED or later, so this makes the timer observer
     * active, then registers an observer for whatever countdownTimerData is currently bound.
     */
    fun onAppear() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        observeCoundownTimer()
    }

    fun onDisappear() {
        // DESTROYED makes LiveData remove observers tied to this owner, which stops timer
        // callbacks for a card that has left the screen.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getViewsList(): MutableMap<String, View> {
        val viewsMap = mutableMapOf<String, View>(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "promoBannerImageOverlay" to binding.promoBannerLabelImageOverlay,
            "promoBannerAboveTitle" to binding.promoBannerAboveTitle
        )

        // With quick add shown, the label itself carries the sold-out text, so the separate
        // soldOut view is left out of the map.
        if (!showQuickAdd) {
            viewsMap.put("soldOut", binding.soldOut)
        }

        return viewsMap
    }

    fun setupProduct(
        product: ProductWithVariant,
        collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData?
    ) {

        productWithVariant = product
        // Cleared first so a recycled holder does not keep observing the previous product's timer
        // on its next onAppear.
        countdownTimerData = null
        this.collectionListFavoriteSettingsData = collectionListFavoriteSettingsData
        setupProductView(product.product)

        with(binding) {
            quickAddLabel.setVisible(showQuickAdd)
            if (showQuickAdd) {
                // A countdown takes priority over sold out, and sold out over quick add. Only the
                // last branch gets a click handler; the other two clear any handler left from an
                // earlier binding.
                if (product.countdownTimerStateHolder != null) {
                    quickAddLabel.text = itemView.context.getString(R.string.coming_soon)

                    quickAddLabel.setOnClickListener(null)
                    countdownTimerData = product.countdownTimerStateHolder?.data
                    observeCoundownTimer()
                } else if (isProductSoldOut(product.product)) {
                    quickAddLabel.text = itemView.context.getString(R.string.sold_out)
                    quickAddLabel.setOnClickListener(null)
                } else {
                    quickAddLabel.text = itemView.context.getString(R.string.quick_add_plus)
                    quickAddLabel.setSafeOnClickListener {
                        itemsClickListener?.onQuickAddClicked(product.product, collection)
                    }
                }
            }
            // Skipped entirely when no settings are given. The listener is attached even when the
            // wishlist is disabled, but the button is made visible only when it is enabled.
            collectionListFavoriteSettingsData?.apply {
                if (isWishlistEnabled) {
                    favoriteButton.visible()
                    favoriteButton.isChecked = product.favorite
                }
                favoriteButton.setEventListener(object : FavoriteButtonListener {
                    override fun onEvent(button: ImageView?, buttonState: Boolean) {
                        safeLet(product.product, product.variant) { product, productVariant ->
                            favoriteProductListener?.onFavoriteClicked(
                                favoriteButton.isChecked,
                                product,
                                productVariant
                            )
                        }
                        // Runs after the listener has been told, reverting the checked state when
                        // the user's token has expired.
                        if (userTokenIsExpired) {
                            favoriteButton.isChecked = false
                        }
                    }
                })
            }
        }
    }

    private fun observeCoundownTimer() {
        // Bound to this holder's lifecycle. Only a true value is acted on, and it reports the
        // product bound at that moment.
        countdownTimerData?.hasFinished?.observe(this@CollectionsViewHolder, {
            if (it) {
                productWithVariant?.product?.let { product ->
                    countdownTimerListener?.onCountdownTimerFinished(product)
                }
            }
        })
    }

}
