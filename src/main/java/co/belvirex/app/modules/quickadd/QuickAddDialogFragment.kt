/*
 * Shows a product in the quick-open dialog but backs it with its own QuickAddViewModel.
 * newInstance stores the product and optional collection under the same keys that processArguments
 * reads back to initialize the view model. The done button sends add-to-bag clicks to the view
 * model, and observers update the button label and show errors.
 */
package co.belvirex.app.modules.quickadd

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.modules.quickopenproduct.QuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper

import com.shopify.buy3.Storefront

class QuickAddDialogFragment : QuickOpenProductDialogFragment() {

    companion object {

        fun newInstance(product: Storefront.Product, collection: Storefront.Collection?): QuickOpenProductDialogFragment {
            // create a new fragment
            val dialogFragment = QuickAddDialogFragment()

            // package up the arguments
            val arguments = Bundle()
            arguments.putSerializable("product", product)
            arguments.putSerializable("collection", collection)

            // set the arguments on the fragment
            dialogFragment.arguments = arguments

            return dialogFragment
        }
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the getViewModel override
     * below.
     */
    @get:JvmName("quickAddViewModel")
    private val viewModel: QuickAddViewModel by lazy { ViewModelProvider(this).get(QuickAddViewModel::class.java) }

    /**
     * Returns the lazily created view model, scoped to this fragment by ViewModelProvider(this).
     */
    override fun getViewModel(): QuickAddViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerObservers()
    }

    override fun processArguments() {
        // Safe casts give null when a key is missing or holds another type.
        val product = arguments?.getSerializable("product") as? Storefront.Product
        val collection = arguments?.getSerializable("collection") as? Storefront.Collection

        // Without a product the view model is never initialized; a missing collection is passed on
        // as null.
        if(product != null){
            viewModel.init(product, collection)
        }
    }

    override fun setupView() {
        super.setupView()
        doneButton.setSafeOnClickListener { viewModel.onAddToBagClicked() }
    }

    private fun registerObservers() {
        setupObserver(viewModel.addToBagButtonTextLiveData to ::addToBagButtonTextObserver)
        setupObserver(viewModel.addProductErrorLiveEvent to ::addProductErrorObserver)
    }

    private fun addToBagButtonTextObserver(res: Int) {
        // The observed value is a string resource id, resolved to text here.
        doneButton.text = getString(res)
    }

    private fun addProductErrorObserver(error: String) {
        // The error is dropped when the fragment has no activity.
        activity?.let {
            DialogHelper.showErrorDialog(it, error)
        }
    }
}
