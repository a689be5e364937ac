/*
 * Each bind sets the row fully from the item's reward, description and selection state, so a
 * recycled row keeps nothing from its last item.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ItemRewardBinding
import co.belvirex.app.loyalty.models.reward.BaseSelectableRewardItem
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setVisible

/**
 * A reward row of the rewards dialog: its name and description, shown selected, selectable or
 * dimmed (not selectable, with a lock when the points are too few); a tap on a selectable row is
 * reported with its position.
 */
class RewardItemViewHolder(parent: ViewGroup, private val onClick: (position: Int) -> Unit) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_reward)) {

    private val binding = ItemRewardBinding.bind(itemView)

    fun bind(item: BaseSelectableRewardItem) = with(binding) {
        nameTextView.text = item.reward.name.orEmpty()
        descriptionTextView.text = item.description
        // Only purchasable items can show the lock; unclaimed rows never do.
        lockImageView.setVisible((item as? PurchasableRewardItem)?.showLockIcon == true)
        // SELECTED rows count as selectable, so they stay tappable and at full opacity.
        val selectable = item.selectionState != RewardSelectionStateType.NOT_SELECTABLE
        itemView.isSelected = item.selectionState == RewardSelectionStateType.SELECTED
        // Unselected rows get no background colour.
        itemView.setBackgroundColor(if (itemView.isSelected) 0x3300AA55 else 0)
        itemView.alpha = if (selectable) 1f else 0.5f
        itemView.isEnabled = selectable
        // Selectability is fixed at bind, but the position is read at tap time, so it follows
        // later moves in the list.
        itemView.setOnClickListener { if (selectable) onClick(adapterPosition) }
    }
}
