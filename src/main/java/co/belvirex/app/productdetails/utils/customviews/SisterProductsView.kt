/*
 * Acts as its own option click listener: it builds an InlineProductOptionValueAdapter with itself
 * as the listener. When a value is tapped, it passes only the index to the
 * SisterProductClickListener set through setListener. setItems can be called repeatedly; when the
 * ranges are unchanged, the adapter refreshes only the selection.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.adapters.InlineProductOptionValueAdapter
import co.belvirex.app.productdetails.utils.listeners.InlineProductOptionClickListener
import co.belvirex.app.productdetails.utils.listeners.SisterProductClickListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem

/**
 * The legacy product screen's size ranges (sister products): a title and one value per range, the
 * product shown being the selected one; a tap on a range reports its position.
 */
class SisterProductsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InlineProductOptionClickListener {

    private val titleTextView: TextView
    /**
     * Created in the field initializer, which runs before init, so it is ready when init attaches
     * it to the list.
     */
    private val adapter = InlineProductOptionValueAdapter(this)
    private var listener: SisterProductClickListener? = null

    init {
        // Stacks the title above the range list.
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_sister_products, this, true)
        titleTextView = findViewById(R.id.titleTextView)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setListener(listener: SisterProductClickListener) {
        // Only the latest listener is kept, and taps made before any listener is set are dropped.
        this.listener = listener
    }

    fun setItems(item: ProductOptionInlineViewItem) {
        titleTextView.text = item.name
        adapter.bind(item.values)
    }

    override fun onProductOptionValueClicked(value: ProductOptionValueInlineViewItem, index: Int) {
        // The tapped value itself is ignored; only its index reaches the listener.
        listener?.onSisterProductClicked(index)
    }
}
