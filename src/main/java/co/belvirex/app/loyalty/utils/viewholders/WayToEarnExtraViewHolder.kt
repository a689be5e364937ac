package co.belvirex.app.loyalty.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ItemWayToEarnExtraBinding
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.utils.extensions.inflate

/**
 * ViewHolder for Way To Earn Extra.
 */
class WayToEarnExtraViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_way_to_earn_extra)) {

    /**
     * Assigning a non-null item binds it at once; assigning null keeps whatever text the views
     * already show.
     */
    var wayToEarnExtra: WayToEarnExtra? = null
        set(value) {
            field = value
            value?.let { bind(it) }
        }
    private val binding = ItemWayToEarnExtraBinding.bind(itemView)

    private fun bind(wayToEarnExtra: WayToEarnExtra) {
        with(itemView) {
            // A null field clears the text, so a recycled holder does not show the
            // last item's value.
            binding.descriptionTextView.text = wayToEarnExtra.details
            binding.titleTextView.text = wayToEarnExtra.rewardText
        }
    }
}
