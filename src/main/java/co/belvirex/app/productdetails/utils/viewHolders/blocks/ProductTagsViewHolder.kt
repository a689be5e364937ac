/*
 * Shows the tags block as a nested list of chips: onItemChanged hands the tags to a private
 * adapter, which makes one chip row per tag and binds its name and colours. Each chip remembers
 * its layout's default colours, so a chip that showed a custom tag can be put back when it is
 * recycled for a plain one.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductTagsBinding
import co.belvirex.app.productdetails.databinding.ItemProductTagBinding
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductTagsViewItem
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.inflate

/**
 * The product's tags as chips; a custom tag keeps its own text and background colours.
 */
class ProductTagsViewHolder(parent: ViewGroup) :
    PDPBlockViewHolder(parent, R.layout.item_block_product_tags) {

    private val binding = ItemBlockProductTagsBinding.bind(itemView)
    /**
     * One adapter per holder, kept for its whole life; each bind only swaps its list.
     */
    private val adapter = TagsAdapter()

    init {
        // Set once here, so a bind never replaces the adapter.
        binding.tagsRecyclerView.adapter = adapter
    }

    /**
     * Any other block type leaves the chips unchanged.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ProductTagsViewItem)?.let { adapter.setTags(it.displayTags) }
    }

    private class TagsAdapter : RecyclerView.Adapter<TagViewHolder>() {

        private var tags: List<DisplayTag> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setTags(tags: List<DisplayTag>) {
            this.tags = tags
            // Redraws every chip, since the old and new lists are never compared.
            notifyDataSetChanged()
        }

        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TagViewHolder(parent.inflate(R.layout.item_product_tag, false))

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) = holder.bind(tags[position])
    }

    private class TagViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemProductTagBinding.bind(view)
        /**
         * Captured at creation, before any bind changes them, so they stay the layout's defaults.
         */
        private val defaultTextColors = binding.productTag.textColors
        /**
         * Saved for the same reason, since setBackgroundColor replaces the background drawable.
         */
        private val defaultBackground = binding.productTag.background

        fun bind(tag: DisplayTag) {
            binding.productTag.text = tag.name
            // When textColor is null or getAsColor yields null, the saved default colours are
            // restored, so a recycled chip does not keep a previous tag's colour.
            tag.textColor?.getAsColor()?.let { binding.productTag.setTextColor(it) }
                ?: binding.productTag.setTextColor(defaultTextColors)
            // Likewise, without a usable background colour the saved drawable is put back.
            tag.backgroundColor?.getAsColor()?.let { binding.productTag.setBackgroundColor(it) }
                ?: run { binding.productTag.background = defaultBackground }
        }
    }
}
