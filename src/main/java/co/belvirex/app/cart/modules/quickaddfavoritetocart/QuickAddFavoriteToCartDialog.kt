/*
 * Shows the shared quick-open product dialog for a product and variant passed in its arguments,
 * relabels the done button to select, and hands the variant the user picks back to the caller's
 * lambda before closing. newInstance stores the product in the argument bundle and the lambda in
 * the constructor, and processArguments reads the bundle back to seed the view model. A
 * done-button click asks the view model to emit the selection, and the observer registered in
 * onViewCreated forwards it and dismisses. An instance made through the no-argument constructor
 * reports selections to an empty lambda.
 */
package co.belvirex.app.cart.modules.quickaddfavoritetocart

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.QuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.pokos.ProductWithVariantId

class QuickAddFavoriteToCartDialog(
    private val productWithVariantIdSelectedListener: (ProductWithVariantId) -> Unit
) : QuickOpenProductDialogFragment() {

    // Used by the framework when it recreates the fragment; that instance has no caller listener.
    constructor() : this({})

    /* -------------------------------------------------------------------------------------------------------------- */
    // region Properties
    @get:JvmName("quickAddFavoriteViewModel")
    private val viewModel: QuickAddFavoriteToCartViewModel by lazy {
        // The getter is renamed through JvmName because a property named viewModel would otherwise
        // compile to getViewModel(), clashing with the override below; ViewModelProvider(this)
        // keys the instance to this fragment, and lazy defers creation to first use.
        ViewModelProvider(this).get(QuickAddFavoriteToCartViewModel::class.java)
    }
    // endregion Properties
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after the base class has finished its own view setup, and again
        // each time a view is created.
        registerObservers()
    }
    // endregion Lifecycle
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Functions
    override fun processArguments() {
        // If the argument is absent the view model is never initialised, so its stored product
        // stays null and the select click emits nothing.
        arguments?.getParcelable<ProductWithVariantId>(PRODUCT_WITH_VARIANT)?.let { productWithVariantId ->
            viewModel.init(productWithVariantId)
        }
    }

    override fun setupView() {
        super.setupView()

        doneButton.text = getString(R.string.select)

        // The click does not close the dialog itself; closing waits for the view model to emit a
        // selection.
        doneButton.setSafeOnClickListener {
            viewModel.onSelectClicked()
        }
    }
    // endregion Functions
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Observers
    private fun registerObservers() {
        setupObserver(viewModel.productWithVariantIdSelectedLiveEvent to ::variantSelectedObserver)
    }

    private fun variantSelectedObserver(productWithVariantId: ProductWithVariantId) {
        productWithVariantIdSelectedListener(productWithVariantId)
        // The listener is called before dismissing, so it receives the selection while this
        // fragment is still shown.
        dismiss()
    }
    // endregion Observers
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Overrides
    override fun getViewModel(): QuickAddFavoriteToCartViewModel = viewModel
    // endregion Overrides
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Companion
    companion object {
        /**
         * Bundle key that newInstance writes and processArguments reads; both sides must use the
         * same value.
         */
        private const val PRODUCT_WITH_VARIANT = "productWithVariantId"

        fun newInstance(
            productWithVariantId: ProductWithVariantId,
            productWithVariantIdSelectedListener: (ProductWithVariantId) -> Unit
        ): QuickAddFavoriteToCartDialog {
            // Only the product goes into the bundle; the listener is held solely by this
            // constructed instance.
            return QuickAddFavoriteToCartDialog(productWithVariantIdSelectedListener).apply {
                arguments = bundleOf(
                    PRODUCT_WITH_VARIANT to productWithVariantId
                )
            }
        }
    }
    // endregion Companion
    /* -------------------------------------------------------------------------------------------------------------- */
}
