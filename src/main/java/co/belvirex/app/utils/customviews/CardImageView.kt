/*
 * CardView that wraps a single image view. The image view is set up once from XML attributes
 * (corner radius, drawable, scale type, bounds adjustment), and images are later loaded from a URL
 * through setUrl. With no attrs, none of this setup runs.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import co.belvirex.app.R
import co.belvirex.app.databinding.ViewCardImageViewBinding
import co.belvirex.app.utils.extensions.setUrlWithOwner

class CardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :


    CardView(context, attrs, defStyleAttr) {

    private val binding =
        ViewCardImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            // Attributes are read by index: 0 is the drawable, 1 the scale type, 2
            // adjustViewBounds and 3 the radius.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardImageView, defStyleAttr, 0)
            val radius = typedArray.getDimension(3, 0f)
            val drawable = typedArray.getResourceId(0, 0)
            // The scale type is stored as an enum ordinal, with FIT_CENTER's ordinal as the
            // default.
            val scaleType = typedArray.getInt(1, ImageView.ScaleType.FIT_CENTER.ordinal)
            val adjustViewBounds = typedArray.getBoolean(2, false)

            setRadius(radius)
            setupImageView(drawable, scaleType, adjustViewBounds)

            typedArray.recycle()
        }
    }

    fun setUrl(url: String?) {
        binding.imageView.setUrlWithOwner(context, url)
    }

    private fun setupImageView(src: Int, scaleType: Int, adjustViewBounds: Boolean) {
        binding.imageView.apply {
            // A resource id of 0 means no drawable was given, so the current image is kept.
            if (src != 0) setImageResource(src)
            // An out-of-range ordinal, such as 99, falls back to FIT_CENTER instead of throwing.
            this.scaleType = ImageView.ScaleType.values().getOrElse(scaleType) { ImageView.ScaleType.FIT_CENTER }
            this.adjustViewBounds = adjustViewBounds
        }
    }
}
