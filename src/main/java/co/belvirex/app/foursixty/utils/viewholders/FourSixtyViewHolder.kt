/*
 * Shows one gallery post. bind sizes the picture and the marker layer by the item's multiplier,
 * loads the picture, then clears and rebuilds one marker per tagged product. A tap on a marker
 * opens the holder's single popup at that marker with the product's details, and a tap on the
 * picture hides the popup.
 */
package co.belvirex.app.foursixty.utils.viewholders

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.foursixty.R
import co.belvirex.app.foursixty.databinding.ItemFourSixtyBinding
import co.belvirex.app.foursixty.databinding.ViewEmbeddedPopupContentBinding
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

import com.bumptech.glide.RequestManager

/**
 * A gallery post: its picture with a pulsing marker on each tagged product; a marker opens a popup
 * with the product's picture, name and price, and a tap on the popup opens the product.
 */
class FourSixtyViewHolder(
    parent: ViewGroup,
    private val glideManager: RequestManager,
    private val listener: FourSixtyListener
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_four_sixty)) {

    private val binding = ItemFourSixtyBinding.bind(itemView)

    init {
        binding.fourSixtyImage.setSafeOnClickListener { binding.popup.hide() }
    }

    fun bind(item: FourSixtyItem.Model) = with(binding) {
        val multiplier = item.multiplier ?: FourSixtyItem.DEFAULT_MULTIPLIER
        // The markers' layer lies over the picture with the same size.
        fourSixtyImage.setMultiplier(multiplier)
        anchorsLayout.setMultiplier(multiplier)
        fourSixtyImage.setUrlWithOwner(glideManager, item.model.mainImageUrl)

        // Recycled holders keep the markers of the post they showed before, so those are removed
        // before the new post's markers are added.
        anchorsLayout.removeAllViews()
        item.model.products.forEach { addMarker(it) }
    }

    private fun addMarker(product: FourSixtyProduct) = with(binding) {
        // Layout params are read rather than the measured size, because markers are placed during
        // bind, before the layer has been laid out.
        val width = anchorsLayout.layoutParams.width
        val height = anchorsLayout.layoutParams.height
        // 24 dp in pixels, e.g. 48 at density 2.
        val size = (MARKER_SIZE_DP * itemView.resources.displayMetrics.density).toInt()
        // The tag's position is a fraction of the picture's width and height.
        val center = Point((product.x.orHalf() * width).toInt(), (product.y.orHalf() * height).toInt())

        val marker = ImageView(itemView.context).apply {
            setBackgroundResource(R.drawable.background_round_white)
            layoutParams = RelativeLayout.LayoutParams(size, size).apply {
                // Keeps the marker inside the layer. With size 48 and width 800, centre 10 gives 0
                // instead of -14, and centre 790 gives 752 instead of 766. The floor of 0 keeps
                // the range valid when the layer is narrower than the marker.
                leftMargin = (center.x - size / 2).coerceIn(0, (width - size).coerceAtLeast(0))
                topMargin = (center.y - size / 2).coerceIn(0, (height - size).coerceAtLeast(0))
            }
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.product_marker_background_animation))
            // The popup receives the unclamped tag centre and half the marker size, both captured
            // when the marker was built.
            setSafeOnClickListener { showPopup(product, width, height, center, size / 2) }
        }
        anchorsLayout.addView(marker)
    }

    private fun showPopup(product: FourSixtyProduct, width: Int, height: Int, center: Point, offset: Int) {
        // Fresh content is inflated for every tap, so each popup shows only the tapped product.
        val content = ViewEmbeddedPopupContentBinding.inflate(LayoutInflater.from(itemView.context))
        content.imageView.setUrlWithOwner(glideManager, product.imageUrl)
        content.productNameLabel.text = product.title
        content.productPriceLabel.text = product.price
        content.root.setSafeOnClickListener { listener.onProductClicked(product) }
        binding.popup.show(width, height, center, offset, content.root)
    }

    private fun Float?.orHalf(): Float = this ?: 0.5f

    companion object {
        private const val MARKER_SIZE_DP = 24
    }
}
