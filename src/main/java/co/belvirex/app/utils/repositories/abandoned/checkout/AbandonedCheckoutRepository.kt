/*
 * Decides whether the abandoned-checkout alert should be shown and rebuilds its content. The
 * checkout id stored in preferences is fetched, the product images of its variants are looked up,
 * and those images plus the payment type go to success. Every failure path reports the same
 * generic exception.
 */
package co.belvirex.app.utils.repositories.abandoned.checkout

import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository

object AbandonedCheckoutRepository: AbandonedCheckoutRepositoryInterface {
    /**
     * Each read and write goes through PreferencesHelper rather than a field here.
     */
    private var localCheckout: LocalCheckout?
        get() { return PreferencesHelper.localCheckout }
        set(value) { PreferencesHelper.localCheckout = value
    }

    override val isEnabled: Boolean
        get() {
            // True only when a checkout is saved and the theme options enable the alert; null
            // theme options count as disabled.
            return localCheckout.isNotNull() && (BelvirexConfiguration.themeOptions?.isCheckoutAlertEnabled
                ?: false)
        }

    override fun fetchAbandonedCheckout(
        failure: ((Exception) -> Unit)?,
        success: (List<String>, PaymentType) -> Unit
    ) {
        val exception = Exception("No abandoned checkout")
        val id = localCheckout?.id
        if (id == null) {
            failure?.invoke(exception)
            return
        }
        CheckoutRepository.fetchCheckout(
            id,
            { checkout ->
                val variantIds = checkout.getLineItemVariants()
                val paymentType = localCheckout?.copy()?.paymentType ?: PaymentType.WEB_CHECKOUT
                // Cleared before the variant lookup, so the saved checkout is gone even if no
                // images are found afterwards.
                localCheckout = null
                ShopifyVariantsDataSource.findVariantsById(variantIds, null, { variants ->
                    val imageUrls = variants.mapNotNull { it.product.getImage() }
                    // Variants whose product gives no image are skipped; if none gives one, the
                    // caller gets the failure instead.
                    if (imageUrls.isEmpty()) {
                        failure?.invoke(exception)
                        return@findVariantsById
                    }
                    success(imageUrls, paymentType)
                })
            },
            { _ -> failure?.invoke(exception) }
        )
    }
}
