/*
 * Drives a variant spinner whose adapter positions run one ahead of productOptionValues, because
 * position 0 is a title row. The title row shows the option name in the collapsed spinner and is
 * hidden in the open list. Every position-based method converts through getOptionListPosition
 * before it reads a value, and getOptionAdapterPosition converts the other way.
 */
package co.belvirex.app.productdetails.utils.adapters.variantselection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.visible

import com.bumptech.glide.RequestManager

class ProductOptionDropdownAdapter(
    private var productOptionName: String,
    private var productOptionValues: List<ProductOptionValueDropdownViewItem>,
    context: Context,
    private val glideManager: RequestManager
): ArrayAdapter<ProductOptionValueDropdownViewItem>(
    context,
    R.layout.item_variant_spinner,
    productOptionValues) {

    private val titleCount = 1
    /**
     * Adapter position of the title row, which isName compares against.
     */
    private var spinnerNamePosition = 0

    /**
     * With 3 values the spinner reports 4 rows: the title at 0 and the values at 1 to 3.
     */
    override fun getCount(): Int {
        return productOptionValues.size + titleCount
    }

    override fun getItem(position: Int): ProductOptionValueDropdownViewItem? {
        // The title row has no backing value, and getOrNull also turns an out-of-range position
        // into null.
        return if(isName(position)) {
            null
        } else getOptionListPosition(position).let { listPosition ->
            productOptionValues.getOrNull(listPosition)
        }
    }

    /**
     * Turns a list index into its adapter position, so index 1 becomes position 2, for callers
     * selecting a value in the spinner.
     */
    fun getOptionAdapterPosition(position: Int): Int{
        return  position + titleCount
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call, and an out-of-range value leaves the text null.
        val rootView: TextView = parent.inflate(R.layout.item_product_option_value_selected) as TextView
        rootView.text = if(isName(position)){
            productOptionName
        } else {
            getOptionListPosition(position).let { listPosition ->
                productOptionValues.getOrNull(listPosition)?.name
            }

        }

        return rootView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView: View
        // Returning a gone empty View keeps the title row out of the open list.
        if (isName(position)) {
            rootView = View(context)
            rootView.gone()
        } else {
            rootView =  getItemDropDownView(parent, getOptionListPosition(position))
        }

        return rootView
    }

    private fun isName(position: Int): Boolean {
        return position == spinnerNamePosition
    }

    /**
     * Takes a list index rather than an adapter position, and the [] lookup throws if that index
     * is out of range.
     */
    private fun getItemDropDownView(parent: ViewGroup, position: Int): View {
        val rootView = parent.inflate(R.layout.item_variant_spinner)

        val imageView: ImageView? = rootView.findViewById<ImageView>(R.id.optionImageView)
        val textView: TextView? = rootView.findViewById<TextView>(R.id.optionTextView)

        val productOptionValue = productOptionValues[position]

        // The image is shown only for a non-empty URL and is loaded with this adapter's Glide
        // manager.
        if (productOptionValue.imageUrl.isNullOrEmpty()) {
            imageView?.gone()
        } else {
            imageView?.visible()
            imageView?.setUrlWithOwner(glideManager, productOptionValue.imageUrl)
        }

        textView?.text = productOptionValue.name

        // Unavailable values stay selectable but turn grey, while the other freshly inflated rows
        // keep the layout's colour.
        if (!productOptionValue.isAvailableForPurchase) {
            textView?.setTextColor(ContextCompat.getColor(context, co.belvirex.app.R.color.grey))
        }

        return rootView
    }

    private fun getOptionListPosition(adapterPosition: Int): Int {
        return adapterPosition - titleCount
    }
}
