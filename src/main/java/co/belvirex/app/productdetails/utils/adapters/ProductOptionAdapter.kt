/*
 * An ArrayAdapter for a spinner over one legacy product option's values, with an extra title row
 * at position 0 that shows the option's name. Every adapter position after the title maps to a
 * value index by subtracting titleCount, so with values S, M and L the count is 4 and position 2
 * is M. The closed spinner shows the name or the chosen value as plain text. The drop-down hides
 * the title row and draws each value with an optional image, greyed out when it is unavailable.
 * updateData swaps in a new option and redraws the list.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.belvirex.app.models.productoption.LegacyProductOption
import co.belvirex.app.models.productoption.LegacyProductOptionValue
import co.belvirex.app.productdetails.R
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.RequestManager

class ProductOptionAdapter(
    private var productOption: LegacyProductOption,
    context: Context,
    private val requestManager: RequestManager
) :
    ArrayAdapter<LegacyProductOptionValue>(context, R.layout.item_variant_spinner, productOption.values) {

    /**
     * Number of rows placed before the values, and the offset between adapter positions and value
     * indexes.
     */
    private val titleCount = 1
    private val spinnerNamePosition = 0

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(productOption: LegacyProductOption) {
        // getCount, getItem and the views read this property rather than the list given to
        // ArrayAdapter, so the swap takes effect after the notify.
        this.productOption = productOption
        notifyDataSetChanged()
    }

    override fun getCount() = titleCount + productOption.values.size

    override fun getItem(position: Int): LegacyProductOptionValue? {
        return if (isName(position)) {
            null
        } else {

            // Position 1 maps to value 0; positions past the end return null rather than throwing.
            productOption.values.getOrNull(position - titleCount)
        }
    }

    /**
     * Inverse of getOptionListPosition: value index 0 becomes adapter position 1.
     */
    fun getOptionAdapterPosition(position: Int): Int = position + titleCount

    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        return parent.inflate(R.layout.item_variant_selected).apply {
            (this as TextView).text = if (isName(position)) productOption.name else {
                productOption.values.getOrNull(getOptionListPosition(position))?.value
            }
        }
    }

    override fun getDropDownView(position: Int, contentView: View?, parent: ViewGroup): View {
        // The title row becomes an empty, gone View, so the open list shows only the values.
        return if (isName(position)) View(context).apply { gone() } else getItemDropDownView(parent, getOptionListPosition(position))
    }

    private fun isName(position: Int) = position == spinnerNamePosition

    private fun getItemDropDownView(parent: ViewGroup, position: Int): View {
        return parent.inflate(R.layout.item_variant_spinner).apply {
            val optionImageView = findViewById<ImageView>(R.id.optionImageView)
            val optionTextView = findViewById<TextView>(R.id.optionTextView)

            with(productOption.values[position]) {
                // A null or empty image hides the ImageView, so text-only values take no image
                // space.
                if (image.isNullOrEmpty()) {
                    optionImageView?.gone()
                } else {
                    optionImageView?.visible()

                    optionImageView?.setUrlWithOwner(requestManager, image)
                }

                optionTextView?.text = value
                // Views are freshly inflated each call, so available values keep the layout's
                // default colour and only unavailable ones turn grey.
                if (!isAvailable) {
                    optionTextView?.setTextColor(
                        ContextCompat.getColor(this@ProductOptionAdapter.context, co.belvirex.app.R.color.grey)
                    )
                }
            }
        }
    }

    private fun getOptionListPosition(adapterPosition: Int): Int {
        return adapterPosition - titleCount
    }
}
