/*
 * A RecyclerView adapter that builds a product page from a list of block items, each carrying an
 * integer view type. onCreateViewHolder maps that integer to the matching block holder, and any
 * value it doesn't recognise gets UnknownViewHolder. Full binds hand the item at that position to
 * the holder's setViewItem. Partial binds route PDPPayload objects to holders that implement
 * PDPPayloadHandler, so a block can update in place without a full rebind. The PDPStateListener is
 * shared by most holders, and the LifecycleOwner goes only to the countdown timer.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.blocks.CountdownTimerViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.GalleryViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ImageBannerViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.InstallmentProviderViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.LinkViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPBlockViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPPayloadHandler
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PaymentViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductDescriptionViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductInfoViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductTagsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductVideoViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.RecentlyViewedViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.RelatedProductsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ReviewsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ShareViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ShoppableInstagramViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.SubscriptionViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.UnknownViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VariantSelectionDropdownViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VariantSelectionInlineViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VideoBannerViewHolder

class ProductDetailsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: PDPStateListener
) : RecyclerView.Adapter<PDPBlockViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter from here, so the RecyclerView sees the
     * change only after a notify method is called.
     */
    var items = listOf<PDPBlockViewItem>()

    /**
     * viewType is the value that getItemViewType took from the item, so each branch must match a
     * PDPViewType value that items can carry.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDPBlockViewHolder {
        return when (viewType) {
            PDPViewType.PAYMENT.value -> PaymentViewHolder(parent, listener)
            PDPViewType.PRODUCT_INFO.value -> ProductInfoViewHolder(parent)
            PDPViewType.INSTALLMENT_PROVIDER.value -> InstallmentProviderViewHolder(parent, listener)
            PDPViewType.PRODUCT_DESCRIPTION.value -> ProductDescriptionViewHolder(parent, listener)
            PDPViewType.LINK.value -> LinkViewHolder(parent, listener)
            PDPViewType.PRODUCT_TAGS.value -> ProductTagsViewHolder(parent)
            PDPViewType.SHARE.value -> ShareViewHolder(parent, listener)
            PDPViewType.PRODUCT_VIDEO.value -> ProductVideoViewHolder(parent, listener)
            PDPViewType.IMAGE_BANNER.value -> ImageBannerViewHolder(parent, listener)
            PDPViewType.GALLERY.value -> GalleryViewHolder(parent, listener)
            PDPViewType.VIDEO_BANNER.value -> VideoBannerViewHolder(parent, listener)
            PDPViewType.VARIANT_DROPDOWN.value -> VariantSelectionDropdownViewHolder(parent, listener)
            PDPViewType.VARIANT_INLINE.value -> VariantSelectionInlineViewHolder(parent, listener)
            PDPViewType.RECENTLY_VIEWED.value -> RecentlyViewedViewHolder(parent, listener)
            PDPViewType.RELATED_PRODUCTS.value -> RelatedProductsViewHolder(parent, listener)
            PDPViewType.REVIEWS.value -> ReviewsViewHolder(parent, listener)
            PDPViewType.SHOPPABLE_INSTAGRAM.value -> ShoppableInstagramViewHolder(parent, listener)
            PDPViewType.SUBSCRIPTION.value -> SubscriptionViewHolder(parent)
            // This is the only holder given the LifecycleOwner.
            PDPViewType.COUNTDOWN_TIMER.value -> CountdownTimerViewHolder(parent, listener, lifecycleOwner)
            else -> UnknownViewHolder(parent)
        }
    }

    override fun getItemCount() = items.size

    /**
     * getOrNull passes null to setViewItem for a position outside items instead of throwing.
     */
    override fun onBindViewHolder(holder: PDPBlockViewHolder, position: Int) = holder.setViewItem(
        items.getOrNull(position)
    )

    override fun onBindViewHolder(
        holder: PDPBlockViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads reach a holder only when it implements PDPPayloadHandler. Every PDPPayload in
        // the list is handled in order, and other payload objects are dropped, so a list of one
        // PDPPayload and one String runs handlePayload once and skips the full rebind.
        if (payloads.isNotEmpty() && holder is PDPPayloadHandler) {
            payloads.filterIsInstance<PDPPayload>().forEach {
                holder.handlePayload(it)
            }
        } else {
            // RecyclerView's default implementation calls the two-argument onBindViewHolder, so
            // empty payloads or a non-handler holder fall back to a full setViewItem bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Unlike the bind above, this indexes directly, so position must be inside items.
     */
    override fun getItemViewType(position: Int) = items[position].viewType
}
