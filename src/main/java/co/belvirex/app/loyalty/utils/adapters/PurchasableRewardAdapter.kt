/*
 * bind swaps the list of purchasable rewards; each row reports only its adapter position, so the
 * listener must index the list last passed to bind to find the tapped reward.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener

class PurchasableRewardAdapter(private val listener: PurchasableRewardClickListener) : RecyclerView.Adapter<RewardItemViewHolder>() {

    private var items: List<PurchasableRewardItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun bind(items: List<PurchasableRewardItem>) {
        this.items = items
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RewardItemViewHolder(parent) { listener.onPurchasableRewardClicked(it) }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RewardItemViewHolder, position: Int) = holder.bind(items[position])
}
