/*
 * Base of the quick-open bottom sheets. onViewCreated builds the view, then wires observers to the
 * view model the subclass supplies, and only then lets the subclass read its arguments, so
 * everything the view model emits while processing them already reaches the view. The view model
 * drives the title, image, price, promo label, option rows and the done button's enabled state. A
 * tap on an option value goes back through onOptionValueSelected and returns to the view as a new
 * options list. The sheet dismisses itself on a cart update event and after opening the full
 * product page.
 */
package co.belvirex.app.modules.quickopenproduct

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.databinding.FragmentQuickOpenProductBinding
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isGreaterThan
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.shopify.formattedTitle
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductPrice
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shopify.buy3.Storefront

/**
 * A bottom sheet with a product's picture, title, price and options, to pick a variant. The done
 * button's action is the subclass's (add to the bag, update the cart item, select).
 */
abstract class QuickOpenProductDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentQuickOpenProductBinding? = null
    protected val binding: FragmentQuickOpenProductBinding
        get() = _binding!!

    /**
     * Exposed so that subclasses can set the done button's text and click action; its enabled
     * state always follows isDoneEnabledLiveData.
     */
    protected val doneButton: AppCompatButton
        get() = binding.baseDoneButton

    /**
     * Created with the fragment, not with its view, so it outlives each view. getViewModel is
     * called on every tap, not when the adapter is created.
     */
    private val optionsAdapter = OptionsAdapter { name, value -> getViewModel().onOptionValueSelected(name, value) }

    /**
     * Called several times, for observers and for taps, so it must return the same instance every
     * time or observed state and taps would reach different view models.
     */
    abstract fun getViewModel(): QuickOpenProductViewModel

    /** Reads the fragment's arguments into the view model. */
    abstract fun processArguments()

    /**
     * attachToParent is false because the fragment framework adds the returned root to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQuickOpenProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the adapter and the click listener exist before observers deliver
        // data, and the observers exist before processArguments starts feeding the view model.
        setupView()
        registerBaseObservers()
        processArguments()
    }

    override fun onDestroyView() {
        // Detaching the adapter removes the RecyclerView's observer from the long-lived
        // optionsAdapter, which would otherwise keep the old view reachable.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Subclasses that override this must call super, or the option list and the view-product link
     * are left unset.
     */
    open fun setupView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = optionsAdapter
        binding.viewProduct.setSafeOnClickListener { openProduct() }
    }

    private fun registerBaseObservers() {
        val viewModel = getViewModel()
        // Every observer uses viewLifecycleOwner, so it stops with the view and is registered
        // again for each new view.
        setupObserver(viewLifecycleOwner, viewModel.productLiveData to ::productObserver)
        setupNullableObserver(viewLifecycleOwner, viewModel.imageUrlLiveData to ::imageObserver)
        setupNullableObserver(viewLifecycleOwner, viewModel.productPriceLiveData to ::priceObserver)
        // Each emission replaces the whole option list and redraws every row.
        setupObserver(viewLifecycleOwner, viewModel.optionsLiveData to optionsAdapter::setOptions)
        setupObserver(viewLifecycleOwner, viewModel.isDoneEnabledLiveData to { enabled: Boolean -> doneButton.isEnabled = enabled })
        // Any cart update closes the sheet, so subclasses do not need to dismiss it themselves
        // after a successful action.
        setupSingleEventObserver(viewLifecycleOwner, viewModel.updateCartEvent to { dismiss() })
    }

    private fun productObserver(product: Storefront.Product) {
        binding.itemName.text = product.formattedTitle
    }

    private fun imageObserver(url: String?) {
        // Glide is tied to this fragment, so the request follows the fragment's lifecycle.
        binding.productImage.setUrlWithOwner(Glide.with(this), url)
    }

    private fun priceObserver(productPrice: ProductPrice?) {
        // A null price hides the price line and returns before the promo label is touched, so the
        // label keeps whatever state it had before.
        if (productPrice == null) {
            binding.priceTextView.gone()
            return
        }
        binding.priceTextView.visible()
        val price = productPrice.variantPrice.orZero()
        // For example, a price of 80 and a compare-at price of 100 show both amounts through
        // asCurrency, 80 first. A compare-at price of 80 or less shows the price alone.
        val compareAtPrice = productPrice.variantCompareAtPrice.orZero()
        // A compare-at price above the price is the price before the sale, shown after it.
        binding.priceTextView.text = if (compareAtPrice.isGreaterThan(price)) {
            "${price.asCurrency()} ${compareAtPrice.asCurrency()}"
        } else {
            price.asCurrency()
        }
        val promoText = productPrice.promoBannerConfig?.text
        // isNullOrBlank also covers a missing promoBannerConfig, because promoText is null in that
        // case.
        if (promoText.isNullOrBlank()) {
            binding.promoBannerLabelAboveTitle.gone()
        } else {
            binding.promoBannerLabelAboveTitle.text = promoText
            // Reached only when the config gave a text that is not blank, so the config exists
            // here.
            binding.promoBannerLabelAboveTitle.setTextColor(productPrice.promoBannerConfig.textColorInt)
            binding.promoBannerLabelAboveTitle.visible()
        }
    }

    private fun openProduct() {
        // Until the product has been delivered, the tap does nothing.
        val product = getViewModel().productLiveData.value ?: return
        // The selected variant's raw id goes to the navigator, or null when no variant is
        // selected.
        val variantId = getViewModel().getSelectedVariant()?.let { RawIdHelper.rawId(it) }
        ProductDetailsNavigator.openProductDetails(this, product, variantId)
        // The sheet closes once the product page has been opened.
        dismiss()
    }

    /**
     * One row per option: its name, then its values; the selected value is in bold.
     */
    private class OptionsAdapter(
        private val onValueClicked: (String, String) -> Unit
    ) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

        /**
         * Starts empty, so the list shows no rows until optionsLiveData emits.
         */
        private var options: List<QuickOpenProductOption> = emptyList()

        fun setOptions(options: List<QuickOpenProductOption>) {
            this.options = options
            // Every row is rebound, because no diffing is done between the old list and the new
            // one.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            // Rows are built in code, with no layout file; each is a vertical LinearLayout that
            // fills the list's width.
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return OptionViewHolder(row)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.bind(options[position], onValueClicked)
        }

        class OptionViewHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
            fun bind(option: QuickOpenProductOption, onValueClicked: (String, String) -> Unit) {
                // Recycled rows still hold the children of their previous option, so they are
                // cleared before the row is rebuilt.
                row.removeAllViews()
                val context = row.context
                row.addView(TextView(context).apply { text = option.name })
                val values = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                option.values.forEach { value ->
                    values.addView(TextView(context).apply {
                        text = value
                        // 8dp is converted to pixels for the screen's density, because setPadding
                        // takes pixels.
                        val padding = DimensionHelper.convertDpToPixel(8f, context).toInt()
                        setPadding(padding, padding, padding, padding)
                        // The selected value is found by string equality with selectedValue, and
                        // it is shown in bold and marked selected.
                        setTypeface(null, if (value == option.selectedValue) Typeface.BOLD else Typeface.NORMAL)
                        isSelected = value == option.selectedValue
                        // The tap sends the option's name and value up to the view model. The bold
                        // mark moves only when a new options list arrives.
                        setOnClickListener { onValueClicked(option.name, value) }
                    })
                }
                row.addView(values)
            }
        }
    }
}
