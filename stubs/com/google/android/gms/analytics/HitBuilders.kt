// Stand-in for Google Analytics' HitBuilders: builds an event hit as a map of parameters.
package com.google.android.gms.analytics

import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.google.android.gms.analytics.ecommerce.Promotion

class HitBuilders {

    class EventBuilder {

        /**
         * Keys are plain names here; the real builder uses Measurement Protocol keys such as "&t",
         * "&ec" and "&ea".
         */
        private val params = linkedMapOf("type" to "event")
        private val products = mutableListOf<Product>()
        private val promotions = mutableListOf<Promotion>()
        private var productAction: ProductAction? = null

        fun setCategory(category: String): EventBuilder = set("category", category)

        fun setAction(action: String): EventBuilder = set("action", action)

        fun setLabel(label: String?): EventBuilder = set("label", label)

        fun setProductAction(action: ProductAction): EventBuilder = apply { productAction = action }

        fun addProduct(product: Product): EventBuilder = apply { products.add(product) }

        fun addPromotion(promotion: Promotion): EventBuilder = apply { promotions.add(promotion) }

        /**
         * Products and promotions are numbered from 1 in the order they were added, for example
         * "product1.id" and "promotion1.name"; unset values are left out.
         */
        fun build(): Map<String, String> = LinkedHashMap(params).apply {
            productAction?.let { putAll(it.params) }
            products.forEachIndexed { index, product ->
                product.params.forEach { (key, value) -> put("product${index + 1}.$key", value) }
            }
            promotions.forEachIndexed { index, promotion ->
                promotion.params.forEach { (key, value) -> put("promotion${index + 1}.$key", value) }
            }
        }

        private fun set(key: String, value: String?): EventBuilder = apply {
            if (value == null) params.remove(key) else params[key] = value
        }
    }
}
