/*
 * Drives a product sheet where a variant is chosen through its options. setupProduct stores the
 * product. updateSelectedVariant sets selectedVariant and then republishes the image, price,
 * option rows and done state from it. onOptionValueSelected turns a tapped value into a variant
 * and reruns that update; it needs setupProduct to have run first, because it reads the stored
 * product.
 */
package co.belvirex.app.modules.quickopenproduct

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.utils.extensions.shopify.getAvailableSelectedOptions
import co.belvirex.app.utils.extensions.shopify.getCurrencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ProductPrice
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One product option of the quick-open sheet: its name, its values and the selected one.
 */
data class QuickOpenProductOption(
    val name: String,
    val values: List<String>,
    val selectedValue: String?
)

/**
 * The quick-open product sheet: a product's picture, title and price, and its options to pick a
 * variant with. Subclasses say what the done button does with the selected variant.
 */
open class QuickOpenProductViewModel(
    protected val cartRepository: CartRepositoryInterface = CartRepository,
    protected val promoEngineRepository: PromoEngineRepository = PromoEngineRepository
) : ViewModel() {

    /**
     * Set only by setupProduct; updateSelectedVariant takes its product as a parameter and leaves
     * this untouched.
     */
    private var product: Storefront.Product? = null
    /**
     * The state the price and option rows are built from; it stays null when every fallback in
     * updateSelectedVariant yields none.
     */
    private var selectedVariant: Storefront.ProductVariant? = null

    /**
     * Declared as read-only LiveData, but each instance is a MutableLiveData, so the casts used to
     * write them always succeed.
     */
    val productLiveData: LiveData<Storefront.Product> = MutableLiveData()
    val imageUrlLiveData: LiveData<String?> = MutableLiveData()
    val productPriceLiveData: LiveData<ProductPrice?> = MutableLiveData()
    val optionsLiveData: LiveData<List<QuickOpenProductOption>> = MutableLiveData()
    val isDoneEnabledLiveData: LiveData<Boolean> = MutableLiveData()

    /** Sent once the cart has been changed; the sheet closes. */
    val updateCartEvent = SingleLiveEvent<Unit>()

    fun getSelectedVariant(): Storefront.ProductVariant? = selectedVariant

    fun setupProduct(product: Storefront.Product) {
        this.product = product
        (productLiveData as MutableLiveData).value = product
    }

    /**
     * Selects the variant (the first one for sale when null) and shows its picture, price and
     * options.
     */
    fun updateSelectedVariant(product: Storefront.Product, variant: Storefront.ProductVariant?): Job =
        viewModelScope.launch {
            // This must come first, because getProductPrice and buildOptions below both read
            // selectedVariant. The given variant wins, then getFirstAvailableVariant, then the
            // first of getVariantsObjects. viewModelScope runs on the main dispatcher, so values
            // can be set directly.
            selectedVariant = variant ?: product.getFirstAvailableVariant() ?: product.getVariantsObjects()?.firstOrNull()
            (imageUrlLiveData as MutableLiveData).value = selectedVariant?.image?.transformedSrc ?: product.image
            (productPriceLiveData as MutableLiveData).value = getProductPrice(product)
            (optionsLiveData as MutableLiveData).value = buildOptions(product)
            (isDoneEnabledLiveData as MutableLiveData).value = selectedVariant?.availableForSale == true
        }

    /**
     * The person picked value for the option: the variant with that value and the other options
     * kept becomes the selected one (or, with none, the first that has that value).
     */
    fun onOptionValueSelected(optionName: String, value: String) {
        val product = product ?: return
        val variants = product.getVariantsObjects().orEmpty()
        // Example: with Size=M and Color=Red selected, picking Color=Blue drops the old Color pair
        // and gives wanted = [Size to M, Color to Blue]. With no selected variant, wanted holds
        // only the picked pair.
        val wanted = selectedVariant?.getAvailableSelectedOptions().orEmpty()
            .filter { it.name != optionName }
            .map { it.name to it.value } + (optionName to value)

        // The first pass needs every wanted pair on one variant. If no Blue M exists, the second
        // pass takes the first variant carrying Blue alone, say Blue L.
        val matching = variants.firstOrNull { variant ->
            wanted.all { (name, selected) -> variant.getAvailableSelectedOptions().any { it.name == name && it.value == selected } }
        } ?: variants.firstOrNull { variant ->
            variant.getAvailableSelectedOptions().any { it.name == optionName && it.value == value }
        }

        // A null match is passed on, so updateSelectedVariant applies its own fallbacks rather
        // than keeping the old variant.
        updateSelectedVariant(product, matching)
    }

    /**
     * Open for subclasses. It prices whatever updateSelectedVariant last selected rather than a
     * passed variant, and a null product gives null.
     */
    open fun getProductPrice(product: Storefront.Product?): ProductPrice? {
        val variant = getSelectedVariant()
        return product?.let {
            ProductPrice(it, variant.getCurrencyPrice(), variant.getCurrencyCompareAtPrice(), promoEngineRepository.getPromoConfig(it))
        }
    }

    private fun buildOptions(product: Storefront.Product): List<QuickOpenProductOption> {
        val selectedOptions = selectedVariant?.getAvailableSelectedOptions().orEmpty()
        // Options with fewer than two values are dropped. selectedValue is null when the selected
        // variant has no entry with that option's name.
        return product.options.orEmpty()
            // A product without options has one "Title" option with the one value "Default Title".
            .filter { it.values.orEmpty().size > 1 }
            .map { option ->
                QuickOpenProductOption(
                    name = option.name.orEmpty(),
                    values = option.values.orEmpty(),
                    selectedValue = selectedOptions.firstOrNull { it.name == option.name }?.value
                )
            }
    }
}
