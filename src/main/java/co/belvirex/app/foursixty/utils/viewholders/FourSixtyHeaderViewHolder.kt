/*
 * Header row for a RecyclerView: it inflates its layout into the parent and fills in the header
 * text once.
 */
package co.belvirex.app.foursixty.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.foursixty.R
import co.belvirex.app.foursixty.databinding.ItemFourSixtyHeaderBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

class FourSixtyHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_four_sixty_header)) {

    private val binding = ItemFourSixtyHeaderBinding.bind(itemView)

    init {
        // This runs only at construction, so a recycled holder keeps this text and never reads the
        // message again.
        binding.headerTextView.text = ShopifyStoreRepository.getFoursixtyHeaderMessage()
    }
}
