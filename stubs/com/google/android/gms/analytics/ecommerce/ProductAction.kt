// Stand-in for Google Analytics' ecommerce ProductAction: the action and its fields, as hit parameters.
package com.google.android.gms.analytics.ecommerce

class ProductAction(action: String) {

    internal val params = linkedMapOf("productAction" to action)

    fun setCheckoutStep(step: Int): ProductAction = apply { params["checkoutStep"] = step.toString() }

    fun setTransactionId(transactionId: String): ProductAction = apply {
        params["transactionId"] = transactionId
    }

    fun setTransactionRevenue(revenue: Double): ProductAction = apply {
        params["transactionRevenue"] = revenue.toString()
    }

    companion object {
        const val ACTION_ADD = "add"
        const val ACTION_REMOVE = "remove"
        const val ACTION_CHECKOUT = "checkout"
        const val ACTION_PURCHASE = "purchase"
        const val ACTION_DETAIL = "detail"
    }
}
