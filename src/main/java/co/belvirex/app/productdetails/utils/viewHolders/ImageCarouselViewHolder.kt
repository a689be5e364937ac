/*
 * Shows one image in a carousel row and reports taps on it. The constructor inflates the row
 * layout into the parent. setupView loads the URL through the Glide RequestManager it is given,
 * applies the aspect-ratio and scale extensions to the image view, and sets a click handler on the
 * whole row.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemImageCarouselBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import com.bumptech.glide.RequestManager

class ImageCarouselViewHolder(private val glideManager: RequestManager, parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.inflate(
        R.layout.item_image_carousel, false
    )
) {
    private val binding = ItemImageCarouselBinding.bind(
        itemView
    )

    fun setupView(
        url: String,
        listener: ((String) -> Unit)?,
        listenerWithSharedElement: ((ImageView, String) -> Unit)?
    ) {
        binding.imageView.run {
            setUrlWithOwner(glideManager, url)
            setAspectRatio()
            setImageScale()
        }

        itemView.setSafeOnClickListener {
            // Only one callback runs per tap. If the plain listener is non-null, it gets the URL.
            // The shared-element callback runs only when the plain listener is null, and it also
            // gets the image view. If both are null, the tap does nothing.
            listener?.invoke(url) ?: listenerWithSharedElement?.invoke(
                binding.imageView,
                url
            )
        }
    }
}
