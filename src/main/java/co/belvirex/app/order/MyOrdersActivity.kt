/*
 * Hosts the orders screen. It inflates its view-binding layout and gives the inherited toolbar the
 * my_orders title.
 */
package co.belvirex.app.order

import android.os.Bundle
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.order.databinding.ActivityMyOrdersBinding
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.R as BaseR

class MyOrdersActivity : BaseToolbarActivity() {

    private lateinit var binding: ActivityMyOrdersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    ////////////////////////////////////////////////////////////////////
    //---------------------------- INIT ---------------------------- //
    ////////////////////////////////////////////////////////////////////

    private fun setupView() {
        setupToolbar(binding.toolbar, BaseR.string.my_orders)
    }
}
