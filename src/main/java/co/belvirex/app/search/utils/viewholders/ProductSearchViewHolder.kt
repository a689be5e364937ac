/*
 * Shows one ProductSearchItem as a RecyclerView row built on ProductViewHolder. Assigning
 * productSearchItem runs the product setup, which fills price and image through the base class and
 * then puts the highlighted title in place of the plain name. A click on the row reports the
 * current item's product to the listener.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.View
import android.view.ViewGroup

import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemProductSearchBinding
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orBlank
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class ProductSearchViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    private val itemsClickListener: ItemsClickListener
) : ProductViewHolder(glideManager, parent.inflate(R.layout.item_product_search)) {

    private val binding: ItemProductSearchBinding = ItemProductSearchBinding.bind(itemView)

    var productSearchItem: ProductSearchItem? = null
        set(value) {
            // The field is set before setupProductView runs because the override reads
            // productSearchItem for the highlighted title.
            field = value
            value?.let { setupProductView(it.product) }
        }

    init {
        // The item is read at click time, so a recycled row reports its latest product, and a
        // click with no item does nothing.
        itemView.setSafeOnClickListener {
            productSearchItem?.let {
                itemsClickListener.onProductClicked(it.product)
            }
        }
    }

    override fun getViewsList(): MutableMap<String, View> {
        return mutableMapOf("itemPrice" to binding.itemPriceTextView, "image" to binding.productImageImageView)
    }

    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)
        binding.itemNameTextView.text = productSearchItem?.titleWithSearchTermHighlighted.orBlank()
    }
}
