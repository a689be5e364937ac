/*
 * Reuses the quick-open product dialog to let the user change the variant of an existing cart
 * line. newInstance places the CartItem in the arguments, processArguments passes it to the view
 * model's init, which preselects the item's current variant, and the done button, relabelled to
 * update cart, calls onUpdateCartClicked to replace the line in the cart. Nothing here observes a
 * result, dismisses the dialog or holds a callback, so the fragment can be created with its
 * no-argument constructor alone.
 */
package co.belvirex.app.cart.modules.quickupdatecartitem

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.QuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class QuickUpdateCartItemDialogFragment : QuickOpenProductDialogFragment() {

    /* -------------------------------------------------------------------------------------------------------------- */
    // region Properties
    @get:JvmName("quickUpdateViewModel")
    private val viewModel: QuickUpdateCartItemViewModel by lazy {
        // JvmName keeps this property's getter from compiling to getViewModel(), which would clash
        // with the override below.
        ViewModelProvider(this).get(QuickUpdateCartItemViewModel::class.java)
    }
    // endregion Properties
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Functions
    override fun processArguments() {
        // The Job returned by init is not kept; a missing cart item leaves the view model
        // uninitialised, so the update click then does nothing.
        arguments?.getParcelable<CartItem>(CART_ITEM)?.let { cartItem ->
            viewModel.init(cartItem)
        }
    }

    override fun setupView() {
        super.setupView()

        doneButton.text = getString(R.string.update_cart)

        // Only the view model is told about the click; nothing here closes the dialog.
        doneButton.setSafeOnClickListener {
            viewModel.onUpdateCartClicked()
        }
    }
    // endregion Functions
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Overrides
    override fun getViewModel(): QuickUpdateCartItemViewModel = viewModel
    // endregion Overrides
    /* -------------------------------------------------------------------------------------------------------------- */



    /* -------------------------------------------------------------------------------------------------------------- */
    // region Companion
    companion object {
        /**
         * Bundle key shared by newInstance and processArguments.
         */
        private const val CART_ITEM = "cartItem"

        /**
         * The declared return type is the base dialog class, so callers see only its API.
         */
        fun newInstance(cartItem: CartItem) : QuickOpenProductDialogFragment {
            return QuickUpdateCartItemDialogFragment().apply {
                arguments = bundleOf(CART_ITEM to cartItem)
            }
        }
    }
    // endregion Companion
    /* -------------------------------------------------------------------------------------------------------------- */
}
