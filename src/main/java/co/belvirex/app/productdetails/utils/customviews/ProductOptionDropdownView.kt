/*
 * Shows one product option as a spinner and turns the user's picks into calls on a
 * PDPStateListener. bind must run first: it stores the section position, listener and view item,
 * then builds the adapter, applies the preselected value and finally attaches the selection
 * listener. The selection callback reads the stored fields, so it works only once bind has filled
 * them. openSpinner opens the dropdown by simulating a click on the spinner.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.belvirex.app.productdetails.databinding.ViewProductOptionDropdownBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.variantselection.ProductOptionDropdownAdapter
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import com.bumptech.glide.Glide

class ProductOptionDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this frame as soon as the view is constructed, so the spinner
     * exists before bind is called.
     */
    private val binding = ViewProductOptionDropdownBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: ProductOptionDropdownAdapter? = null
    private var listener: PDPStateListener? = null
    private var productOptionViewItem: ProductOptionDropdownViewItem? = null
    /**
     * Null until bind runs; while it is null the selection callback reports nothing.
     */
    private var productOptionPosition: Int? = null

    fun bind(
        productOptionPosition: Int,
        productOptionViewItem: ProductOptionDropdownViewItem,
        listener: PDPStateListener?,
    ) {
        this.productOptionPosition = productOptionPosition
        this.listener = listener
        this.productOptionViewItem = productOptionViewItem

        // The adapter must be in place before setupSelection asks it to map a value index to an
        // adapter position, and the listener is attached last.
        setupSpinnerAdapter(productOptionViewItem)
        setupSelection(productOptionViewItem)
        setupSelectionListener()
    }

    fun openSpinner() {
        binding.spinner.performClick()
    }

    private fun setupSpinnerAdapter(productOptionViewItem: ProductOptionDropdownViewItem) {
        adapter = ProductOptionDropdownAdapter(
            productOptionName = productOptionViewItem.name,
            productOptionValues = productOptionViewItem.values,
            context = context,
            glideManager = Glide.with(this),
        )
        binding.spinner.adapter = adapter
    }

    private fun setupSelection(productOptionViewItem: ProductOptionDropdownViewItem) {
        productOptionViewItem.selectionIndexIfAny?.let { defaultIndex ->
            val position = adapter?.getOptionAdapterPosition(defaultIndex) ?: return@let
            binding.spinner.setSelection(position, false)
        }

        // A non-interactive option is disabled and loses its background, so it shows only the
        // current value.
        if (!productOptionViewItem.showDropdownModalOnClick) {
            binding.spinner.isEnabled = false
            binding.spinner.background = null
        }
    }

    private fun setupSelectionListener() {
        binding.spinner.onItemSelectedListener = SimpleOnItemSelectedListener { position, _ ->
            val uiPartitionOffset = 1
            val adjustedPosition = position - uiPartitionOffset
            if (adjustedPosition < 0) return@SimpleOnItemSelectedListener
            
            productOptionPosition?.let { productOptionPosition ->
                when (productOptionViewItem?.productOptionType) {
                    ProductOptionType.COLORED_PRODUCT -> {
                        listener?.openColoredProduct(productOptionPosition, adjustedPosition)
                    }
                    else -> {
                        listener?.onStateChanged(PDPAction.ProductOptionValueSelected(
                            sectionIndex = productOptionPosition,
                            optionValueSelectedPosition = adjustedPosition,
                        ))
                    }
                }
            }
        }
    }
}
