/*
 * An ArrayAdapter for a spinner that offers a list of Storefront products as choices. The closed
 * spinner shows only each product's option title. The drop-down rows add the product's first
 * image, loaded through the Glide RequestManager passed in. Both methods inflate a fresh view on
 * every call.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import co.belvirex.app.productdetails.R
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.getProductOptionSpinnerTitle
import co.belvirex.app.utils.extensions.shopify.getImagesUrls
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class ProductColorAdapter(
    private val products: List<Storefront.Product>,
    private val glideManager: RequestManager,
    context: Context
) : ArrayAdapter<Storefront.Product>(
    context,
    R.layout.item_variant_spinner,
    products
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the root of item_variant_selected to be a TextView, or it throws
        // ClassCastException.
        return parent.inflate(R.layout.item_variant_selected)
            .apply {
                (this as TextView).text = products[position].getProductOptionSpinnerTitle
            }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return parent.inflate(R.layout.item_variant_color_selected).apply {
            // firstOrNull passes null when the product has no image URLs, and the safe calls skip
            // any view missing from the layout.
            findViewById<ImageView>(R.id.productImageView)
                ?.setUrlWithOwner(glideManager, products[position].getImagesUrls().firstOrNull())

            findViewById<TextView>(R.id.productNameTextView)
                ?.text = products[position].getProductOptionSpinnerTitle
        }
    }
}
