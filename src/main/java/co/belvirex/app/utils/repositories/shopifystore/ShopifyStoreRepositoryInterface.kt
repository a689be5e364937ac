/*
 * Declares the store-specific queries that ShopifyStoreRepository answers, so callers can depend
 * on this interface instead of the singleton. It covers string resource ids for cart wording,
 * message and account text, a variadic name check, and flags for single stores and regional apps.
 * The checkout-notes message is declared nullable, although the shown implementation returns a
 * String.
 */
package co.belvirex.app.utils.repositories.shopifystore

interface ShopifyStoreRepositoryInterface {

    /**
     * This returns an Android string resource id, not text.
     */
    fun getMyCartRes(): Int
    fun getAddToCartRes(): Int
    fun getAddCheckoutNotesMessage(): String?
    fun getFoursixtyHeaderMessage(): String
    fun getAccountURL(): String
    fun checkStore(vararg names: String): Boolean
    fun isStoreWithImageOnColorOption(): Boolean
    fun showFraudPrevention(): Boolean
    fun isSisterProductsEnabled(): Boolean
    fun isDoseOfColors(): Boolean
    fun isUrbanPlanet(): Boolean
    fun isUrbanPlanetEnglishStore(): Boolean
    fun isUrbanPlanetFrenchStore(): Boolean
    fun isFIGS(): Boolean
    fun isKappa(): Boolean
    fun isDressBarn(): Boolean
    fun isYourSuper(): Boolean
    fun isFashionNovaProd(): Boolean
    fun isFashionNovaDev(): Boolean
    fun isAnyFashionNova(): Boolean
    fun isJluxlabel(): Boolean
    fun isSerenede(): Boolean
    fun isKirill(): Boolean
    fun isJournelle(): Boolean
    fun isCharlotteRusse(): Boolean
    fun isUberChic(): Boolean
    fun isPetalAndPup(): Boolean
    fun isFeelUnique(): Boolean
    fun isCultureKings(): Boolean
    fun isCultureKingsAustralianStore(): Boolean
    fun isISawItFirst(): Boolean
    fun isISawItFirstArabicStore(): Boolean

}
