// Stand-in for the Shopify Buy SDK's PaymentToken (com.shopify.buy3.pay, not served).
package com.shopify.buy3.pay

/**
 * A wallet's payment token and the hash of the merchant key it was made for.
 */
class PaymentToken(val token: String, val publicKeyHash: String)
