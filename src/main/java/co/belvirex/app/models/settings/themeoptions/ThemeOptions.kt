/*
 * Gson fills these option holders from the settings JSON and binds each property to the key in its
 * @SerializedName, so a Kotlin property can be renamed freely, but changing a key string changes
 * what is read. Almost every option is nullable, and null only means the key was absent or null;
 * each reader decides what that means. The accessor methods differ here: isPhoneNumberRequired()
 * and areDiscountsEnabled() turn null into false, while isNotesFieldEnabled() hands null back.
 * isVendorEnabled is the only non-null flag: Gson builds the object through its no-argument
 * constructor, so a missing key leaves it false. CustomProductTitle and ProductNameFormat are
 * nested objects read the same way.
 */
package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The merchant's theme options from the settings: flags and texts that switch features on.
 */
class ThemeOptions {

    /**
     * When on, a throttled checkout creation keeps being retried (polling) instead of failing
     * after one retry.
     */
    @SerializedName("isCheckoutPollingEnabled")
    @Expose
    var isCheckoutPollingEnabled: Boolean? = null

    /**
     * The prompt of the checkout's order notes; the app's own text when missing.
     */
    @SerializedName("checkoutNotesMessage")
    @Expose
    var checkoutNotesMessage: String? = null

    /**
     * When on, the address forms ask for a phone number and the checkout needs one.
     */
    @SerializedName("isPhoneNumberRequired")
    @Expose
    @get:JvmName("phoneNumberRequiredValue")
    var isPhoneNumberRequired: Boolean? = null

    /**
     * Only an explicit true counts, so a missing key, a null and false all give false. The
     * property's getter is renamed on the JVM so that it and this method do not both compile to
     * isPhoneNumberRequired(), which would be a platform declaration clash.
     */
    fun isPhoneNumberRequired(): Boolean = isPhoneNumberRequired == true

    /**
     * When off, the checkout's summary offers no order note; on when missing.
     */
    @SerializedName("isNotesFieldEnabled")
    @Expose
    private var notesFieldEnabled: Boolean? = null

    /**
     * Unlike areDiscountsEnabled, this hands back the raw value with null kept. Applying the
     * default for a missing key is therefore each caller's job, and a caller that only tests for
     * true treats a missing key as off.
     */
    fun isNotesFieldEnabled(): Boolean? = notesFieldEnabled

    /**
     * The heading of the UGC (Foursixty) gallery; the app's own text when missing.
     */
    @SerializedName("foursixtyHeaderMessage")
    @Expose
    var foursixtyHeaderMessage: String? = null

    /**
     * When on, the variant dropdown shows each colour's image (for the stores that have them).
     */
    @SerializedName("showVariantImagesInVariantDropdown")
    @Expose
    var showVariantImagesInVariantDropdown: Boolean? = null

    /** When on, a first launch shows the onboarding screen before the home screen. */
    @SerializedName("isOnboardingEnabled")
    @Expose
    var isOnboardingEnabled: Boolean? = null

    /** The onboarding screen's background image URL. */
    @SerializedName("onboardingImage")
    @Expose
    var onboardingImage: String? = null

    /** When on, subscriptions (Recharge) are managed on the shop's web pages, not in the app. */
    @SerializedName("manageSubscriptionOnWeb")
    @Expose
    var manageSubscriptionOnWeb: Boolean? = null

    /** When on, product pages are built from the settings' PDP blocks (and titles from [productNameFormat]). */
    @SerializedName("isPDPBlocksEnabled")
    @Expose
    var isPDPBlocksEnabled: Boolean? = null

    /** How the product page picks a variant by itself (on opening, on a gallery swipe, never). */
    @SerializedName("autoSelectVariantConfig")
    @Expose
    var autoSelectVariantConfig: co.belvirex.app.models.settings.AutoSelectVariantConfig? = null

    /** Product options not offered on the product page (by name). */
    @SerializedName("hiddenProductOptions")
    @Expose
    var hiddenProductOptions: List<String>? = null

    /** How a product's other colours are found (the colour option of other products). */
    @SerializedName("relatedProductsConfig")
    @Expose
    var relatedProductsConfig: co.belvirex.app.models.settings.themeoptions.relatedproducts.RelatedProductsConfig? = null

    /** When off, a sold-out variant offers no back-in-stock notice (on when missing). */
    @SerializedName("notifyWhenAvailable")
    @Expose
    var notifyWhenAvailable: Boolean? = null

    /** The picture of the "sign in to save favourites" dialog (the store's logo when missing). */
    @SerializedName("favoritesBackground")
    @Expose
    var favoritesBackground: String? = null

    /** The text of the "sign in to save favourites" dialog. */
    @SerializedName("favoriteMessage")
    @Expose
    var favoriteMessage: String? = null

    /** The size guide page the legacy product screen links to. */
    @SerializedName("sizeGuideUrl")
    @Expose
    var sizeGuideUrl: String? = null

    /** The shipping information page the legacy product screen links to. */
    @SerializedName("shippingInfoUrl")
    @Expose
    var shippingInfoUrl: String? = null

    /** The fraud prevention page the legacy product screen links to. */
    @SerializedName("fraudPreventionUrl")
    @Expose
    var fraudPreventionUrl: String? = null

    /** When on, the legacy product screen offers the store-credit information. */
    @SerializedName("storeCreditEnabled")
    @Expose
    var storeCreditEnabled: Boolean? = null

    /** When on, the installment payment line shows only in the shop's own currency. */
    @SerializedName("pdpShowInstallmentPayWhenDefaultCurrencySelected")
    @Expose
    var pdpShowInstallmentPayWhenDefaultCurrencySelected: Boolean? = null

    /** When on, products can be added to the cart from the lists (quick add). */
    @SerializedName("isQuickAddProductEnabled")
    @Expose
    var isQuickAddProductEnabled: Boolean? = null

    /** Images whose alt text contains one of these are not shown (with PDP blocks on). */
    @SerializedName("excludedImageAltText")
    @Expose
    var excludedImageAltText: List<String>? = null

    /** The product metafield whose value replaces the product's title, when set. */
    @SerializedName("customProductTitle")
    @Expose
    var customProductTitle: CustomProductTitle? = null

    /** How product titles are shortened and split (with PDP blocks on). */
    @SerializedName("productNameFormat")
    @Expose
    var productNameFormat: ProductNameFormat? = null

    /** The main colour (hex) of the toolbar and the side menu. */
    @SerializedName("merchantThemePrimary")
    @Expose
    var merchantThemePrimary: String? = null

    /** The accent colour (hex) of buttons and highlights. */
    @SerializedName("merchantThemeAccent")
    @Expose
    var merchantThemeAccent: String? = null

    /** The colour of the toolbars' icons and titles, as a hex string such as "#FFFFFF". */
    @SerializedName("merchantThemeIcon")
    @Expose
    var merchantThemeIcon: String? = null

    /** When on, product images are shown square instead of 2:3. */
    @SerializedName("squareImages")
    @Expose
    var squareImages: Boolean? = null

    /** The toolbar logo's width, as a percentage of the screen's. */
    @SerializedName("logoSize")
    @Expose
    var logoSize: Int? = null

    /** The toolbar's menu (drawer) icon, by image name. */
    @SerializedName("menuIcon")
    @Expose
    var menuIcon: String? = null

    /** The side menu's background image URL. */
    @SerializedName("menuBg")
    @Expose
    var menuBg: String? = null

    /** When on, search offers scanning a product's barcode. */
    @SerializedName("isBarcodeScannerEnabled")
    @Expose
    var isBarcodeScannerEnabled: Boolean? = null

    /** The searches the store recommends in search, the most searched first. */
    @SerializedName("recommendedSearches")
    @Expose
    var recommendedSearches: List<String>? = null

    /** When off, search leaves sold-out products out of its results (shown when missing). */
    @SerializedName("displaySoldOutProducts")
    @Expose
    var displaySoldOutProducts: Boolean? = null

    /** When on, home blocks of single collection carousels show each product's vendor. */
    @SerializedName("isVendorEnabled")
    @Expose
    var isVendorEnabled: Boolean = false

    /** When on, the home screen offers to finish a checkout left unfinished. */
    @SerializedName("isCheckoutAlertEnabled")
    @Expose
    var isCheckoutAlertEnabled: Boolean? = null

    /** When on, the home screen reminds of a cart left with items (once per launch). */
    @SerializedName("isCartAlertEnabled")
    @Expose
    var isCartAlertEnabled: Boolean? = null

    /** The store's other apps (e.g. one per country) that the menu's app switcher offers. */
    @SerializedName("applications")
    @Expose
    var applications: List<Application>? = null

    /** The text of the forgot-password dialog; the app's own text when missing or blank. */
    @SerializedName("forgotPasswordMessage")
    @Expose
    var forgotPasswordMessage: String? = null

    /** The image URL of the forgot-password dialog; its lock icon when missing. */
    @SerializedName("forgotPasswordBackground")
    @Expose
    var forgotPasswordBackground: String? = null

    /** When on, customers can create an account in the app (the sign-in screen offers sign-up). */
    @SerializedName("isAccountCreationEnabled")
    @Expose
    var isAccountCreationEnabled: Boolean? = null

    /** The merchant's CSS and JavaScript added to the HTML pages the app shows (HtmlHelper). */
    @SerializedName("css")
    @Expose
    var css: String? = null

    /**
     * Read as plain text next to css, and null when the settings have none.
     */
    @SerializedName("javascript")
    @Expose
    var javascript: String? = null

    /** When on, media in HTML descriptions keep their own height instead of "auto". */
    @SerializedName("hasVerticalMediaInDescription")
    @Expose
    var hasVerticalMediaInDescription: Boolean? = null

    /** When on, the cart offers to apply a discount code. */
    @SerializedName("areDiscountsEnabled")
    @Expose
    private var discountsEnabled: Boolean? = null

    /**
     * Only an explicit true turns discounts on, so a missing or null key leaves the discount offer
     * off by default.
     */
    fun areDiscountsEnabled(): Boolean = discountsEnabled == true

    /** The prompt of the cart's discount code dialog; the app's own text when missing or blank. */
    @SerializedName("discountMessage")
    @Expose
    var discountMessage: String? = null

    /** The background image URL of the discount code dialog. */
    @SerializedName("discountBackground")
    @Expose
    var discountBackground: String? = null

    /** When on, the cart offers to apply a gift card. */
    @SerializedName("giftCardsEnabled")
    @Expose
    var giftCardsEnabled: Boolean? = null

    /** The prompt of the cart's gift card dialog; the app's own text when missing. */
    @SerializedName("giftCardMessage")
    @Expose
    var giftCardMessage: String? = null

    /** The background image URL of the gift card dialog. */
    @SerializedName("giftCardBackground")
    @Expose
    var giftCardBackground: String? = null

    /** When on, checkout first asks whether to ship to the person or to a store. */
    @SerializedName("isStoreLocatorEnabled")
    @Expose
    var isStoreLocatorEnabled: Boolean? = null

    /** When off, the cart does not offer to add favourites to it (on when missing). */
    @SerializedName("isAddFavoritedFromCartEnabled")
    @Expose
    var isAddFavoritedFromCartEnabled: Boolean? = null

    /** When off, a cart row's swipe has no favourite button (on when missing). */
    @SerializedName("isFavoriteSwipeInCartEnable")
    @Expose
    var isFavoriteSwipeInCartEnable: Boolean? = null
}

/** A product metafield, by its key and namespace, that holds a product's title. */
class CustomProductTitle {

    /**
     * Nullable. Nothing here makes the key and the namespace arrive together, so readers must
     * handle either one being null.
     */
    @SerializedName("metafieldKey")
    @Expose
    var metafieldKey: String? = null

    @SerializedName("metafieldNamespace")
    @Expose
    var metafieldNamespace: String? = null
}

/**
 * A title keeps only what follows any of [filterText], and its first [splitOn] becomes a line break.
 */
class ProductNameFormat {

    /**
     * Gson leaves this null when the key is absent, which is not the same as an empty list;
     * readers have to handle both cases.
     */
    @SerializedName("filterText")
    @Expose
    var filterText: List<String>? = null

    /**
     * Null when the settings give no split text. It is read independently of filterText, so either
     * one can be set without the other.
     */
    @SerializedName("splitOn")
    @Expose
    var splitOn: String? = null
}
