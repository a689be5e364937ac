/*
 * Gives AppStartUpRepository a suspending extension that only calls initShopify.
 */
package co.belvirex.app.utils.repositories.appstartup

internal suspend fun AppStartUpRepository.initShopDeferred() {
    initShopify()
}
