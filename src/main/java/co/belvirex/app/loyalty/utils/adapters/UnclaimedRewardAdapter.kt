/*
 * Works like the purchasable adapter but for redeemed rewards awaiting use: bind replaces the list
 * and redraws every row, and a tap passes the row's position to the listener, which must look it
 * up in the list last bound.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener

class UnclaimedRewardAdapter(private val listener: UnclaimedRewardClickListener) : RecyclerView.Adapter<RewardItemViewHolder>() {

    private var items: List<UnclaimedRewardItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun bind(items: List<UnclaimedRewardItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RewardItemViewHolder(parent) { listener.onUnclaimedRewardClicked(it) }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RewardItemViewHolder, position: Int) = holder.bind(items[position])
}
