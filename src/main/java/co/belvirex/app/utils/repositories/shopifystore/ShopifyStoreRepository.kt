/*
 * Answers store-specific questions by comparing the Shopify store name from
 * BelvirexConfiguration.app, or the current app id from AppSwitchRepository, against fixed values
 * and constant sets. Each check reads the configuration at call time, so results follow
 * configuration changes. Text getters return string resource ids, or prefer theme options and fall
 * back to string resources.
 */
package co.belvirex.app.utils.repositories.shopifystore

import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/**
 * Class that holds hard-coded checks pertaining to each particular shopify store.
 */
object ShopifyStoreRepository: ShopifyStoreRepositoryInterface {

    /**
     * Within this object, only getFoursixtyHeaderMessage reads this field. Because this is a
     * singleton, a value set through reset stays in effect for every caller.
     */
    private var resourceRepository: ResourceRepositoryInterface = ResourceRepository

    /**
     * This is null when no app is configured, and the equality checks below then return false.
     */
    private fun getShopifyStore() = BelvirexConfiguration.app?.shopifyStore

    /**
     * Only the listed store gets the cart wording. Every other store, including a null one, gets
     * the bag wording. getAddToCartRes splits the same way.
     */
    override fun getMyCartRes() = if (getShopifyStore() == "theayurveda-experience") {
        R.string.my_cart
    } else {
        R.string.my_bag
    }

    override fun getAddToCartRes() = if (getShopifyStore() == "theayurveda-experience") {
        R.string.add_to_cart
    } else {
        R.string.add_to_bag
    }

    override fun getAddCheckoutNotesMessage(): String {
        return BelvirexConfiguration.themeOptions?.checkoutNotesMessage ?: ResourceRepository.getString(R.string.add_order_notes)
    }

    override fun getFoursixtyHeaderMessage(): String {
        // Theme text wins when present. A null themeOptions or a null message falls back to the
        // bundled string.
        return BelvirexConfiguration.themeOptions?.foursixtyHeaderMessage ?: resourceRepository.getString(R.string.four_sixty_header_message)
    }

    override fun getAccountURL(): String {
        return "https://${getShopifyStore()}.myshopify.com/account"
    }

    /**
     * The names are spread into equalsToAny, so checkStore("a", "b") asks whether the store
     * matches either one.
     */
    override fun checkStore(vararg names: String) =
        getShopifyStore().equalsToAny(*names)

    /**
     * Both conditions must hold: the nullable theme flag after orFalse, and the store being one of
     * the two names.
     */
    override fun isStoreWithImageOnColorOption() =
        (BelvirexConfiguration.themeOptions?.showVariantImagesInVariantDropdown)
            .orFalse() && getShopifyStore().equalsToAny("kappa-us", "dressbarnonline-dev")

    override fun showFraudPrevention() = checkStore("serenede")

    override fun isSisterProductsEnabled() = checkStore("dressbarnonline-dev")

    override fun isDoseOfColors() = getShopifyStore() == "dose-of-colors"

    override fun isUrbanPlanet() = getShopifyStore() == "urbanplanet"

    /**
     * This check is keyed on the current app id rather than the store name, so it is independent
     * of isUrbanPlanet.
     */
    override fun isUrbanPlanetEnglishStore() = AppSwitchRepository.isCurrentApp("t9hJ1jRlGT")

    override fun isUrbanPlanetFrenchStore() = AppSwitchRepository.isCurrentApp("44O8CGFaR5")

    override fun isFIGS() = getShopifyStore() == "figsscrubs"

    override fun isKappa() = getShopifyStore() == "kappa-us"

    override fun isDressBarn() = getShopifyStore() == "dressbarnonline-dev"

    override fun isYourSuper() = ShopifyConstants.YOUR_SUPER_SHOPIFY_STORES.contains(getShopifyStore())

    override fun isFashionNovaProd() = getShopifyStore() == "fnova"

    override fun isFashionNovaDev() = getShopifyStore() == "fnovadev2"

    override fun isAnyFashionNova() = isFashionNovaDev() || isFashionNovaProd()

    override fun isJluxlabel() = getShopifyStore() == "jluxlabel"

    override fun isSerenede() = getShopifyStore() == "serenede"

    override fun isKirill() = getShopifyStore() == "assholesliveforever-com"

    override fun isJournelle() = getShopifyStore() == "shopjournelle"

    override fun isCharlotteRusse() = getShopifyStore() == "shopcharlotterusse"

    override fun isUberChic() = getShopifyStore() == "uberchicbeauty"

    override fun isPetalAndPup() = ShopifyConstants.PETAL_AND_PUP_SHOPIFY_STORES.contains(getShopifyStore())

    override fun isFeelUnique() = getShopifyStore() == "feelunique-me"

    override fun isCultureKings() = getShopifyStore() == "culture-kings-2"

    override fun isCultureKingsAustralianStore() =
        AppSwitchRepository.isCurrentApp("PSszT4jnEr")

    override fun isISawItFirst() = getShopifyStore() == "isawitfirst-london"

    override fun isISawItFirstArabicStore() = getShopifyStore() == "isawitfirstmena"

    /**
     * Replaces the resource repository used for string lookups.
     */
    fun reset(resourceRepository: ResourceRepositoryInterface) {
        this.resourceRepository = resourceRepository
    }

}
