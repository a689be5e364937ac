// Stand-in for Google Analytics' ecommerce Product: the fields set on it, as hit parameters.
package com.google.android.gms.analytics.ecommerce

class Product {

    internal val params = linkedMapOf<String, String>()

    fun setId(id: String): Product = apply { params["id"] = id }

    fun setName(name: String): Product = apply { params["name"] = name }

    fun setPrice(price: Double): Product = apply { params["price"] = price.toString() }
}
