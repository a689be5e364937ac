/*
 * Hosts the store locator screen: onCreate inflates the layout, sets up the toolbar and places a
 * StoreLocatorFragment in the container with this activity as its listener. When the fragment
 * reports completion through onFinish, the activity passes the outcome to its caller as a result
 * code and closes.
 */
package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.ActivityStoreLocatorBinding
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

class StoreLocatorActivity: BaseToolbarActivity(), StoreLocatorListener {

    private lateinit var binding: ActivityStoreLocatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreLocatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.store_locator)
        binding.toolbar.updateToolbarItemsColor()

        val fragment = StoreLocatorFragment().apply {
            // Set before the transaction, so the fragment can report back once its ViewModel
            // signals finish.
            listener = this@StoreLocatorActivity
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    override fun onFinish(success: Boolean) {
        // A true flag gives RESULT_OK and a false one gives RESULT_CANCELED.
        setResult(
            if (success) RESULT_OK
            else RESULT_CANCELED
        )
        finish()
    }
}
