/*
 * Shows the favorite products in a RecyclerView. Each row's view holder loads its product through
 * the shared Glide request manager. Tapping a row passes that row's ProductWithVariantId to the
 * click listener.
 */
package co.belvirex.app.account.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.utils.viewholders.AccountFavoriteViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.RequestManager

class AccountFavoriteAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ProductWithVariantIdListener
) : RecyclerView.Adapter<AccountFavoriteViewHolder>() {

    var products: List<ProductWithVariantId> = emptyList()
        set(value) {
            field = value
            // Any new list redraws every row, since no per-item diff is computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountFavoriteViewHolder(glideManager, parent)

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: AccountFavoriteViewHolder, position: Int) {
        products[position].run {
            holder.setupProductView(product)

            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows.
            holder.itemView.setSafeOnClickListener {
                // this is the whole ProductWithVariantId, not only its product.
                itemsClickListener.onProductClicked(this)
            }
        }
    }
}
