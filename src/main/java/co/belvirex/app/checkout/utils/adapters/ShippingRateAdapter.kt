/*
 * Adapts a list of ShippingRate values for a Spinner. One layout is used for the closed spinner
 * and another for dropdown rows. Both fill a single TextView with the same label.
 */
package co.belvirex.app.checkout.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import co.belvirex.app.checkout.R
import co.belvirex.app.models.checkout.ShippingRate

/**
 * The shipping rates of the review screen's spinner: title and price of each.
 */
class ShippingRateAdapter(
    private val shippingRates: List<ShippingRate>,
    context: Context
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount() = shippingRates.size

    override fun getItem(position: Int) = shippingRates[position]

    /**
     * Positions serve as ids; no id is read from the rate itself.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * convertView is reused when given, so a new view is inflated only when there is none.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bindRate(convertView ?: inflater.inflate(R.layout.item_shipping_rate_selected, parent, false), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bindRate(convertView ?: inflater.inflate(R.layout.item_shipping_rate_spinner, parent, false), position)

    /**
     * Both layouts' root must be a TextView, since the view is cast to one. A rate missing its
     * title or price shows only the other, and " - " joins them only when both exist.
     */
    private fun bindRate(view: View, position: Int): View {
        val rate = shippingRates[position]
        (view as TextView).text = listOfNotNull(rate.title, rate.priceV2?.amountAsCurrency).joinToString(" - ")
        return view
    }
}
