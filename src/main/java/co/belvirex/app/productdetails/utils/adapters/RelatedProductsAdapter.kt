/*
 * Shows a list of Storefront products as carousel cards. setProducts replaces the whole list, and
 * each bind fills the card through the shared base holder and attaches a click handler for that
 * position's product.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.adapters.BaseProductCarouselItemViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * Carousel of related products; a tap hands the product to [onProductClicked].
 */
class RelatedProductsAdapter(
    private val glideManager: RequestManager,
    private val onProductClicked: (Storefront.Product) -> Unit
) : RecyclerView.Adapter<RelatedProductsAdapter.RelatedProductViewHolder>() {

    private var products: List<Storefront.Product> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<Storefront.Product>) {
        this.products = products
        // There is no diffing, so every visible card is rebound after any change.
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RelatedProductViewHolder(glideManager, parent)

    override fun onBindViewHolder(holder: RelatedProductViewHolder, position: Int) {
        val product = products[position]
        holder.setupProductView(product)
        // Reattached on every bind so that a recycled card reports the product it shows now, not
        // the one it showed before.
        holder.itemView.setSafeOnClickListener { onProductClicked(product) }
    }

    class RelatedProductViewHolder(glideManager: RequestManager, parent: ViewGroup) :
        BaseProductCarouselItemViewHolder(glideManager, parent)
}
