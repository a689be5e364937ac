/*
 * Turns icon name strings into drawable resource ids. SettingsMenu.imageResource reads a menu's
 * image string and passes it to imageStringToRes, which is one when expression over string
 * literals that returns the matching drawable id. Neither function keeps state or needs calls in a
 * set order, and any string, including null, may be passed. Supporting a new icon name means
 * adding one literal branch that points at an existing drawable.
 */
package co.belvirex.app.main.utils.extensions

import co.belvirex.app.main.R
import co.belvirex.app.models.settings.SettingsMenu

/**
 * The value is computed again on each read, not stored, so it always follows the menu's current
 * image value. It is null whenever imageStringToRes finds no match, so any caller that shows the
 * icon has to handle a missing id.
 */
internal val SettingsMenu.imageResource: Int?
    get() {
        // The let call only forwards image to imageStringToRes. That function takes a nullable
        // receiver, so a null image needs no separate check. For example, an image of "YM_Cart"
        // gives co.belvirex.app.R.drawable.menu_icon_ym_cart, and "carticon" gives
        // co.belvirex.app.R.drawable.menu_icon_bag.
        return this.image.let { it.imageStringToRes() }
    }

/**
 * Given a [String] input, it finds its corresponding drawable int resource (R.drawable.smth).
 */
fun String?.imageStringToRes(): Int? =
    when (this) {
        "menu-icon-hamburguer" -> R.drawable.menu_icon_hamburger
        "menu-icon-handcart" -> co.belvirex.app.R.drawable.menu_icon_handcart
        "menu-icon-locator" -> R.drawable.menu_icon_locator
        "menu-icon-delivery" -> R.drawable.menu_icon_delivery
        "menu-icon-lightning" -> R.drawable.menu_icon_lightning
        "menu-icon-hanger" -> co.belvirex.app.R.drawable.menu_icon_hanger
        "menu-icon-globe" -> R.drawable.menu_icon_globe
        "menu-icon-cards" -> R.drawable.menu_icon_cards
        "menu-icon-page" -> R.drawable.menu_icon_page
        "menu-icon-bookmark" -> R.drawable.menu_icon_bookmark
        "menu-icon-cart" -> co.belvirex.app.R.drawable.menu_icon_cart
        "menu-icon-bag" -> co.belvirex.app.R.drawable.menu_icon_bag
        "menu-icon-info" -> R.drawable.menu_icon_info
        "menu-icon-photos" -> R.drawable.menu_icon_photos
        "menu-icon-about" -> R.drawable.menu_icon_about
        "menu-icon-mail" -> R.drawable.menu_icon_mail
        "menu-icon-paper" -> R.drawable.menu_icon_paper
        "menu-icon-support" -> R.drawable.menu_icon_support
        "menu-icon-scroll" -> R.drawable.menu_icon_scroll
        "menu-icon-fork" -> R.drawable.menu_icon_fork
        "menu-icon-account" -> R.drawable.menu_icon_account
        "menu-icon-alerts" -> R.drawable.menu_icon_alerts
        "menu-icon-fnmenu" -> R.drawable.ic_menu_fnmenu
        "menu-icon-fnhelp" -> R.drawable.ic_menu_fnhelp
        "menu-icon-fncart" -> co.belvirex.app.R.drawable.ic_menu_fncart
        "menu-icon-fnaccount" -> R.drawable.ic_menu_fnaccount
        "menu-icon-fnbrowse" -> R.drawable.ic_menu_fnbrowse
        "menu-icon-fngiftcard" -> R.drawable.ic_menu_fngiftcard
        "menu-icon-fnstar" -> R.drawable.ic_menu_fnstar
        "menu-icon-fnfeatured" -> R.drawable.ic_menu_fnfeatured
        "menu-icon-fnheart" -> R.drawable.ic_menu_fnheart
        "menu-icon-fngem" -> R.drawable.ic_menu_fngem
        "menu-icon-fnorders" -> R.drawable.ic_menu_fnorders
        "menu-icon-tshirt" -> R.drawable.menu_icon_tshirt
        "menu-icon-shirt" -> R.drawable.menu_icon_shirt
        "menu-icon-shoes" -> R.drawable.menu_icon_shoes
        "menu-icon-write" -> R.drawable.menu_icon_write
        "menu-icon-sale" -> R.drawable.menu_icon_sale
        "menu-icon-carton" -> R.drawable.menu_icon_carton
        "menu-icon-beer" -> R.drawable.menu_icon_beer
        "menu-icon-donuts" -> R.drawable.menu_icon_donuts
        "menu-icon-watch" -> R.drawable.menu_icon_watch
        "menu-icon-shorts" -> R.drawable.menu_icon_shorts
        "menu-icon-dresser" -> R.drawable.menu_icon_dresser
        "menu-icon-banana" -> R.drawable.menu_icon_banana
        "menu-icon-glasses" -> R.drawable.menu_icon_glasses
        "menu-icon-cheese" -> R.drawable.menu_icon_cheese
        "menu-icon-heart" -> R.drawable.menu_icon_heart
        "menu-icon-star" -> R.drawable.menu_icon_star
        "menu-icon-up-notification" -> R.drawable.menu_icon_up_notifications
        "menu-icon-up-plus" -> R.drawable.menu_icon_up_plus
        "menu-icon-up-menu" -> R.drawable.menu_icon_up_menu
        "menu-icon-up-back" -> R.drawable.menu_icon_up_back
        "menu-icon-up-forward" -> R.drawable.menu_icon_up_forward
        "menu-icon-up-close" -> R.drawable.menu_icon_up_close
        "menu-icon-up-bag" -> co.belvirex.app.R.drawable.menu_icon_up_bag
        "menu-icon-up-search" -> R.drawable.menu_icon_up_search
        "menu-icon-up-location" -> R.drawable.menu_icon_up_location
        "menu-icon-up-shipping" -> R.drawable.menu_icon_up_shipping
        "menu-icon-up-returns" -> R.drawable.menu_icon_up_returns
        "menu-icon-up-email" -> R.drawable.menu_icon_up_email
        "menu-icon-up-delivery" -> R.drawable.menu_icon_up_delivery
        "menu-icon-up-account" -> R.drawable.menu_icon_up_account
        "menu-icon-term receipt" -> co.belvirex.app.R.drawable.menu_icon_term_receipt
        "heart-icon" -> R.drawable.heart_icon
        "CDMX" -> R.drawable.menu_icon_cdmx
        "GDL" -> R.drawable.menu_icon_gdl
        "Monterrey" -> R.drawable.menu_icon_monterrey
        "EU" -> R.drawable.ic_eu_flag
        "UK" -> R.drawable.ic_uk_flag
        "menu-icon-package" -> co.belvirex.app.R.drawable.menu_icon_orders
        "menu-icon-orders" -> co.belvirex.app.R.drawable.menu_icon_orders
        "menu-icon-search" -> R.drawable.menu_icon_search
        "menu-icon-grid" -> R.drawable.menu_icon_browse
        "menu-icon-browse" -> R.drawable.menu_icon_browse
        "menu-icon-check" -> R.drawable.menu_icon_check
        "menu-icon-more" -> R.drawable.menu_icon_more
        "accounticon" -> R.drawable.menu_icon_account
        "alertsicon" -> R.drawable.menu_icon_alerts
        "globeicon" -> R.drawable.menu_icon_globe
        "carticon" -> co.belvirex.app.R.drawable.menu_icon_bag
        "browseicon" -> R.drawable.menu_icon_browse
        "abouticon" -> R.drawable.menu_icon_about
        "ic_get_app" -> R.drawable.ic_get_app
        "infoicon" -> R.drawable.infoicon
        "termsicon" -> R.drawable.menu_icon_scroll
        "shopicon" -> co.belvirex.app.R.drawable.menu_icon_tag
        "blogicon" -> R.drawable.menu_icon_blog
        "lookbookicon" -> R.drawable.menu_icon_photos
        "locationicon" -> R.drawable.menu_icon_locator
        "supporticon" -> R.drawable.menu_icon_support
        "ordericon" -> co.belvirex.app.R.drawable.menu_icon_orders
        "instagramicon" -> R.drawable.menu_icon_instagram
        "YM_Cart" -> co.belvirex.app.R.drawable.menu_icon_ym_cart
        "YM_Orders" -> R.drawable.menu_icon_ym_orders
        "YM_Account" -> R.drawable.menu_icon_ym_account
        "YM_shopAll" -> R.drawable.menu_icon_ym_collection
        "YM_giftCards" -> R.drawable.menu_icon_ym_giftcard
        "YM_chatWithUs" -> R.drawable.menu_icon_ym_chat
        "YM_shippingReturns" -> R.drawable.menu_icon_ym_shipping
        "CK_My_bag" -> co.belvirex.app.R.drawable.menu_icon_ck_my_bag
        "CK_My_wishlist" -> R.drawable.menu_icon_ck_my_wishlist
        "CK_My_account" -> R.drawable.menu_icon_ck_my_account
        "CK_Shop_now" -> R.drawable.menu_icon_ck_shop_now
        "CK_Help&Faq" -> R.drawable.menu_icon_ck_help_and_faq
        "CK_Contct_us" -> R.drawable.menu_icon_ck_contact_us
        "CK_Notifications" -> R.drawable.menu_icon_ck_notification
        "CK_App_Feedback" -> R.drawable.menu_icon_ck_app_feedback
        "CK_Home" -> R.drawable.menu_icon_ck_home
        "BT_hamburguer" -> R.drawable.menu_icon_bt_hamburger
        "BT_home" -> R.drawable.menu_icon_bt_home
        "BT_bag" -> co.belvirex.app.R.drawable.menu_icon_bt_bag
        "BT_Cart" -> co.belvirex.app.R.drawable.menu_icon_bt_bag
        "BT_shop" -> R.drawable.menu_icon_bt_shop
        "BT_account" -> R.drawable.menu_icon_bt_account
        "BT_rewards" -> R.drawable.menu_icon_bt_rewards
        "BT_help_icon" -> R.drawable.menu_icon_bt_help
        "BT_orders" -> R.drawable.menu_icon_bt_orders
        "BT_delivery" -> R.drawable.menu_icon_bt_delivery
        "BT_returns" -> R.drawable.menu_icon_bt_returns
        "BT_wishlist" -> R.drawable.menu_icon_bt_wishlist
        "BT_notifications" -> R.drawable.menu_icon_bt_notifications
        "menu-icon-princesspolly-home" -> R.drawable.menu_icon_princesspolly_home
        "menu-icon-princesspolly-shopnow" -> R.drawable.menu_icon_princesspolly_shopnow
        "menu-icon-princesspolly-wishlist" -> R.drawable.menu_icon_princesspolly_wishlist
        "menu-icon-princesspolly-bag" -> co.belvirex.app.R.drawable.menu_icon_princesspolly_bag
        "menu-icon-princesspolly-account" -> R.drawable.menu_icon_princesspolly_account
        "menu-icon-princesspolly-blog" -> R.drawable.menu_icon_princesspolly_blog
        "menu-icon-princesspolly-giftcard" -> R.drawable.menu_icon_princesspolly_giftcard
        "menu-icon-princesspolly-help" -> R.drawable.menu_icon_princesspolly_help
        "menu-icon-princesspolly-feedback" -> R.drawable.menu_icon_princesspolly_feedback
        "menu-icon-princesspolly-contactus" -> R.drawable.menu_icon_princesspolly_contactus
        "menu-icon-bp-home" -> R.drawable.menu_icon_bp_home
        "menu-icon-bp-account" -> R.drawable.menu_icon_bp_account
        "menu-icon-bp-returns" -> R.drawable.menu_icon_bp_returns
        "menu-icon-bp-orders" -> R.drawable.menu_icon_bp_orders
        "menu-icon-bp-wishlist" -> R.drawable.menu_icon_bp_wishlist
        "menu-icon-bp-notifications" -> R.drawable.menu_icon_bp_notifications
        "menu-icon-bohemian-tiger" -> R.drawable.menu_icon_bohemian_tiger
        "menu-icon-bohemian-rainbow" -> R.drawable.menu_icon_bohemian_rainbow
        "menu-icon-bohemian-heart" -> R.drawable.menu_icon_bohemian_heart
        "menu-icon-bohemian-hallway" -> R.drawable.menu_icon_bohemian_hallway
        "menu-icon-mv-wishlist" -> R.drawable.menu_icon_mv_wishlist
        "menu-icon-mv-account" -> R.drawable.menu_icon_mv_account
        "menu-icon-mv-shop" -> R.drawable.menu_icon_mv_shop
        "menu-icon-chubbies-account" -> R.drawable.menu_icon_chubbies_account
        "menu-icon-chubbies-cart" -> co.belvirex.app.R.drawable.menu_icon_chubbies_cart
        "menu-icon-chubbies-orders" -> R.drawable.menu_icon_chubbies_orders
        "menu-icon-chubbies-locations" -> R.drawable.menu_icon_chubbies_locations
        "menu-icon-chubbies-collection" -> R.drawable.menu_icon_chubbies_collection
        "menu-icon-chubbies-featured" -> R.drawable.menu_icon_chubbies_featured
        "menu-icon-chubbies-chat" -> R.drawable.menu_icon_chubbies_chat
        "menu-chubbies-contact" -> R.drawable.menu_icon_chubbies_support
        "menu-icon-bohemian-moon" -> R.drawable.menu_icon_bohemian_moon
        "menu-icon-bohemian-eye" -> R.drawable.menu_icon_bohemian_eye
        "menu-icon-bohemian-pyramid" -> R.drawable.menu_icon_bohemian_pyramid
        "menu-icon-bohemian-sun" -> R.drawable.menu_icon_bohemian_sun
        "menu-icon-bohemian-leaf" -> R.drawable.menu_icon_bohemian_leaf
        "menu-icon-lookbook" -> R.drawable.menu_icon_lookbook
        "menu-icon-blog" -> R.drawable.menu_icon_blog
        "menu-icon-tag" -> co.belvirex.app.R.drawable.menu_icon_tag
        "menu-icon-contact" -> R.drawable.menu_icon_contact
        "menu-icon-lashbox-cart" -> R.drawable.menu_icon_lashbox_shop
        "menu-icon-instagram" -> R.drawable.menu_icon_instagram
        "menu-icon-reddit" -> R.drawable.ic_reddit
        "menu-icon-speaker" -> R.drawable.menu_icon_speaker
        // Null and every unknown name give null, so callers must treat a missing icon as a normal
        // case and never get a default drawable. Keys are matched exactly and case-sensitively,
        // including spaces and mixed case, so "menu-icon-term receipt" only matches with its
        // space. Several keys share one drawable, for example "menu-icon-package",
        // "menu-icon-orders" and "ordericon" all give menu_icon_orders. Some entries take the
        // drawable from co.belvirex.app.R and the rest from this module's R, so moving a drawable
        // between modules means changing which R its entry uses.
        null -> null
        else -> null
    }
