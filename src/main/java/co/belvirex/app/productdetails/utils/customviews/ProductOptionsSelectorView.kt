/*
 * Shows up to three legacy product options as spinners, keeps each option paired with its spinner,
 * and reports the combined selection through a ProductOptionsSelectionListener. The first bind
 * picks spinners by option count, gives each one an adapter, hides the unused layouts, then
 * presets the selections and attaches listeners. Later binds reuse the same spinners: they push
 * the new option data into the existing adapters and reapply only the "Color" selection. Any
 * change on a spinner rebuilds the list of Storefront.SelectedOption values from every paired
 * spinner and sends that list to the listener.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Spinner
import co.belvirex.app.models.productoption.LegacyProductOption
import co.belvirex.app.models.productoption.LegacyProductOptionValue
import co.belvirex.app.productdetails.databinding.ViewProductOptionsSelectorBinding
import co.belvirex.app.productdetails.utils.adapters.ProductOptionAdapter
import co.belvirex.app.productdetails.utils.listeners.ProductOptionsSelectionListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront

class ProductOptionsSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Never changed in this class, so each spinner is first reset to position 0 before its default
     * index is applied.
     */
    private var initialPosition = 0
    /**
     * Each pair links an option to the spinner that shows it; list order matches the order of the
     * bound options.
     */
    private var productOptionsSpinners: List<Pair<LegacyProductOption, Spinner>>
    private var listener: ProductOptionsSelectionListener? = null
    private val binding = ViewProductOptionsSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starting empty makes the first bind take the build path rather than the refresh path.
     */
    init {
        productOptionsSpinners = emptyList()
    }

    /**
     * The listener is replaced on every call, but spinner listeners are attached only on the first
     * build, and they read this field when they fire.
     */
    fun bind(productOptions: List<LegacyProductOption>, listener: ProductOptionsSelectionListener) {
        val requestManager = Glide.with(this)
        this.listener = listener

        // A non-empty pair list means the spinners were already built, so only data and the color
        // selection are updated.
        if (productOptionsSpinners.isNotEmpty()) {
            refreshSpinnersData(productOptions)
            updateColorDropdownSelectedItem(productOptions)
        } else {
            when (productOptions.size) {
                // With no options, the whole selector is hidden and no spinner is paired.
                0 -> binding.root.gone()
                1 -> {
                    binding.firstProductOptionSpinner.apply {
                        val defaultProductOption = productOptions.first()
                        productOptionsSpinners = listOf(Pair(defaultProductOption, this))
                        adapter = ProductOptionAdapter(
                            productOption = defaultProductOption,
                            context = this@ProductOptionsSelectorView.context,
                            requestManager = requestManager,
                        )
                    }
                    // With one option, only the first spinner is used and the other two layouts
                    // are hidden.
                    binding.secondProductOptionLayout.gone()
                    binding.thirdProductOptionLayout.gone()
                }
                2 -> {
                    productOptionsSpinners = listOf(
                        Pair(
                            productOptions[0],
                            binding.firstProductOptionSpinner.apply {
                                adapter = ProductOptionAdapter(
                                    productOption = productOptions[0],
                                    context = this@ProductOptionsSelectorView.context,
                                    requestManager = requestManager,
                                )
                            }),
                        Pair(
                            productOptions[1],
                            binding.secondProductOptionSpinner.apply {
                                adapter = ProductOptionAdapter(
                                    productOption = productOptions[1],
                                    context = this@ProductOptionsSelectorView.context,
                                    requestManager = requestManager,
                                )
                            })
                    )
                    binding.thirdProductOptionLayout.gone()
                }
                3 -> {
                    productOptionsSpinners = listOf(
                        Pair(
                            productOptions[0],
                            binding.firstProductOptionSpinner.apply {
                                adapter = ProductOptionAdapter(
                                    productOption = productOptions[0],
                                    context = this@ProductOptionsSelectorView.context,
                                    requestManager = requestManager,
                                )
                            }),
                        Pair(
                            productOptions[1],
                            binding.secondProductOptionSpinner.apply {
                                adapter = ProductOptionAdapter(
                                    productOption = productOptions[1],
                                    context = this@ProductOptionsSelectorView.context,
                                    requestManager = requestManager,
                                )
                            }),
                        Pair(
                            productOptions[2],
                            binding.thirdProductOptionSpinner.apply {
                                adapter = ProductOptionAdapter(
                                    productOption = productOptions[2],
                                    context = this@ProductOptionsSelectorView.context,
                                    requestManager = requestManager,
                                )
                            })
                    )
                }
            }

            // Runs after every build branch; with zero options the pair list is empty and it does
            // nothing.
            setupOptionSpinners()
        }
    }

    fun performClick(productOption: LegacyProductOption) {
        // Matches by option name and clicks the first paired spinner found; an unknown name does
        // nothing.
        productOptionsSpinners.find { spinner -> spinner.first.name == productOption.name }
            ?.second?.performClick()
    }

    private fun setupOptionSpinners() {
        productOptionsSpinners.forEach {
            val spinner = it.second
            // Presets the option's selection index before the listener is attached.
            setupListener(spinner, it.first.selectionIndex)
            // Options with zero or one value are disabled and lose their background, since there
            // is nothing to choose.
            if (it.first.values.size <= 1) {
                spinner.isEnabled = false
                spinner.background = null
            }
        }
    }

    private fun setupListener(spinner: Spinner, defaultIndex: Int?) {
        // Selections here pass false for animation and are made before the listener is assigned
        // below.
        spinner.setSelection(initialPosition, false)
        val onItemSelectedListener = SimpleOnItemSelectedListener { position, id ->
            listener?.onSelectedOptionsUpdated(getSelectedOptions())
        }
        // A null default index leaves the spinner at initialPosition.
        defaultIndex?.let {
            spinner.setSelection(getItemPositionInAdapter(spinner, it), false)
        }
        // The position and id are ignored; every change reports the full selection across all
        // spinners.
        spinner.onItemSelectedListener = onItemSelectedListener
    }

    private fun getSelectedOptions(): ArrayList<Storefront.SelectedOption> {
        val selectedOptions = arrayListOf<Storefront.SelectedOption>()
        // Spinners whose selected item is not a LegacyProductOptionValue add nothing to the
        // result.
        productOptionsSpinners.forEach {
            (it.second.selectedItem as? LegacyProductOptionValue?)?.let { optionValue ->
                val selectedOption = Storefront.SelectedOption().apply {
                    // If the option has no name, the SelectedOption is still added, but without a
                    // name or value.
                    it.first.name?.let {
                        name = it
                        value = optionValue.value
                    }
                }
                selectedOptions.add(selectedOption)
            }
        }
        return selectedOptions
    }

    private fun updateColorDropdownSelectedItem(productOptions: List<LegacyProductOption>) {
        // Looks up the color spinner and the color option by the exact name "Color"; if either is
        // missing, nothing changes.
        val colorsSpinner = productOptionsSpinners.find { it.first.name == "Color" }?.second
        productOptions.find { it.name == "Color" }?.let {
            it.selectionIndex?.let {
                val position = getItemPositionInAdapter(colorsSpinner, it)
                colorsSpinner?.setSelection(position)
            }
        }
    }

    private fun refreshSpinnersData(productOptions: List<LegacyProductOption>) {
        val refreshedSpinners = mutableListOf<Pair<LegacyProductOption, Spinner>>()
        productOptionsSpinners.forEachIndexed { i, pair ->
            (pair.second.adapter as? ProductOptionAdapter)?.updateData(productOptions[i])
            refreshedSpinners.add(Pair(productOptions[i], pair.second))
        }
        productOptionsSpinners = refreshedSpinners
    }

    private fun getItemPositionInAdapter(spinner: Spinner?, defaultIndex: Int): Int {
        // Falls back to 0 when the spinner or its adapter is missing or the adapter returns no
        // position, so the first row is selected.
        return (spinner?.adapter as? ProductOptionAdapter)?.getOptionAdapterPosition(defaultIndex).orZero()
    }
}
