/*
 * Inflates a header row and loads its collection image from a URL through the Glide request
 * manager it is given, without a placeholder.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemSubItemHeaderCollectionBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwnerNoPlaceholder

import com.bumptech.glide.RequestManager

class CollectionSubItemHeaderViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_sub_item_header_collection, false)) {

    /**
     * The binding is created once per holder from the inflated itemView, so setupView can run
     * again on reuse without inflating anew.
     */
    private val binding = ItemSubItemHeaderCollectionBinding.bind(itemView)

    fun setupView(imageUrl: String?) {
        binding.collectionImageView.setUrlWithOwnerNoPlaceholder(glideManager, imageUrl)
    }
}
