/*
 * Pages of a horizontal image list: setImages replaces the whole list and redraws it, and every
 * bound page gets both click callbacks so its holder can choose which one to use.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * The product's images, one page each; a tap hands the image's url to [onItemClicked], or, when
 * that is null, the image view and url to [onItemClickedWithSharedElement] for a shared transition.
 */
class ImageCarouselAdapter(
    private val requestManager: RequestManager,
    private val onItemClicked: ((String) -> Unit)? = null,
    private val onItemClickedWithSharedElement: ((ImageView, String) -> Unit)? = null
) : RecyclerView.Adapter<ImageCarouselViewHolder>() {

    private var images: List<String> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: List<String>) {
        this.images = images
        // A whole-list refresh, since the old and new lists are never compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = images.size

    /**
     * Every page uses the same holder, so viewType is ignored; the shared RequestManager loads
     * each image.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageCarouselViewHolder(requestManager, parent)

    override fun onBindViewHolder(holder: ImageCarouselViewHolder, position: Int) {
        holder.setupView(images[position], onItemClicked, onItemClickedWithSharedElement)
    }
}
