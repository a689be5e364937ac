// Stand-in for Google Analytics' ecommerce Promotion: the fields set on it, as hit parameters.
package com.google.android.gms.analytics.ecommerce

class Promotion {

    internal val params = linkedMapOf<String, String>()

    fun setName(name: String): Promotion = apply { params["name"] = name }
}
