/*
 * Runs the order review screen. It reads the shipping rates from the launching intent and passes
 * them to the view model. It then draws the checkout totals, the wallet card, the shipping address
 * and the cart products as the view model's LiveData changes. Picking a rate in the spinner asks
 * the view model to update the checkout, and the new checkout comes back through the checkout
 * observer to redraw the totals. Tapping submit only returns RESULT_OK and closes the screen.
 */
package co.belvirex.app.checkout.modules.revieworder

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.checkout.databinding.ActivityReviewOrderBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.adapters.ShippingRateAdapter
import co.belvirex.app.models.Card
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import com.bumptech.glide.Glide

class ReviewOrderActivity : BaseToolbarActivity() {

    private val viewModel by lazy { ViewModelProvider(this)[ReviewOrderViewModel::class.java] }
    private lateinit var binding: ActivityReviewOrderBinding
    private val adapter by lazy { ReviewProductsAdapter(Glide.with(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReviewOrderBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        // Rates are posted to LiveData, so the observers registered on the next line still get the
        // latest value once they become active.
        getShippingRates()
        setupObservers()
        setupView()
        setupListeners()
    }

    private fun getShippingRates() {
        // If the extra is missing or is not an array, null is passed and the view model posts
        // nothing, which leaves the spinner empty. Each element is cast to ShippingRate, so an
        // element of another type throws.
        viewModel.setupShippingRates(
            (intent.getSerializableExtra("shipping_rates") as? Array<*>)
                ?.map { it as ShippingRate }
                ?.toList()
        )
    }

    private fun setupView() = with(binding) {
        recyclerView.adapter = adapter

        setupToolbar(toolbar)
        toolbar.updateToolbarItemsColor()
    }

    private fun setupObservers() = with(viewModel) {
        setupObserver(progress to ::progressObserver)
        setupObserver(checkout to ::checkoutObserver)
        setupObserver(productsLiveData to ::productsObserver)
        setupObserver(shippingRates to ::shippingRatesObserver)
    }

    private fun shippingRatesObserver(shippingRates: List<ShippingRate>) = with(binding) {
        // Spinner positions match the shippingRates list one-to-one, which lets the selected
        // position index that list directly.
        shippingRateSpinner.adapter = ShippingRateAdapter(shippingRates, this@ReviewOrderActivity)
        shippingRateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Every selection, including the first one the spinner reports after its adapter
                // is set, starts a remote checkout update.
                viewModel.updateShippingRate(shippingRates[position])
            }

            // Clearing the selection leaves the checkout's shipping line as it is.
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    private fun setupListeners() = with(binding) {
        submitOrder.setSafeOnClickListener {
            // The result carries no extras, so the caller learns only that the order was
            // confirmed.
            setResult(Activity.RESULT_OK)

            finish()
        }
    }

    private fun progressObserver(isLoading: Boolean) = with(binding) {
        if (isLoading) progressIndicator.visible() else progressIndicator.gone()
    }

    private fun checkoutObserver(checkout: Checkout) = with(binding) {
        // The card shown comes from the first payment description of the shared Google Pay masked
        // wallet. If there is none, the card views keep whatever they already show.
        GooglePayCheckoutRepository.maskedWallet?.paymentDescriptions?.getOrNull(0)?.let {
            Card.newCard(it).apply {
                cardText.text = getString(R.string.card_masked, lastDigits)
                image?.let {  imageId ->
                    cardImage.setImageResource(imageId)
                }
            }
        }
        subtotal.text = checkout.subtotal?.amountAsCurrency
        // Shipping falls back to an empty string until a shipping line exists, while the subtotal
        // and tax may be set to null text.
        shipping.text = checkout.shippingLine?.priceV2?.amountAsCurrency ?: ""
        tax.text = checkout.totalTax?.amountAsCurrency
        // The formatted total and the currency code both go into one string resource.
        total.text = getString(R.string.value_currency, checkout.total?.amountAsCurrency, checkout.currencyCode)

        // itemsCount both picks the plural form and fills the placeholder: a count of 1 selects
        // the singular form with "1".
        itemsCount.text = resources.getQuantityString(R.plurals.cart_items_count, checkout.itemsCount, checkout.itemsCount)
        shippingName.text = checkout.shippingAddress?.fullName
        shippingAddress.text = checkout.shippingAddress?.address
    }

    private fun productsObserver(products: List<CartItem>) {
        adapter.setProducts(products)
    }
}
