/*
 * Base row for the home dashboard. A subclass supplies its layout and its onBlockChange. A caller
 * binds the row by assigning block, which stores the value and then renders it. getProducts picks
 * the product list that a subclass shows.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.shopify.getProducts
import com.shopify.buy3.Storefront

/**
 * A home block's row, inflated from [layoutRes]. Setting [block] shows it through [onBlockChange].
 */
abstract class BlockViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    /**
     * Assigning null stores null but leaves the views as they were, because onBlockChange runs
     * only for a non-null value.
     */
    var block: SettingsBlock? = null
        set(value) {
            field = value
            value?.let { onBlockChange(it) }
        }

    abstract fun onBlockChange(block: SettingsBlock)

    /**
     * The block's products: its search results when it has them, else [collection]'s products,
     * at most the block's item count when it sets one.
     */
    protected fun getProducts(block: SettingsBlock, collection: Storefront.Collection?): List<Storefront.Product> {
        // Search results win even when they are empty: an empty algoliaProducts list gives no
        // products and does not fall back to the collection.
        val products = block.algoliaProducts ?: collection?.products?.getProducts().orEmpty()
        // With itemCount 4 and 10 products, the first 4 are kept. A null itemCount keeps them all,
        // and take throws on a negative count.
        return block.itemCount?.let { products.take(it) } ?: products
    }
}
