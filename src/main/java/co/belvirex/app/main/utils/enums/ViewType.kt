/*
 * Maps a MenuDestination to a screen through two companion functions that callers use
 * independently of each other. getFragmentType sorts a destination into a FragmentType category,
 * and getFragment builds the matching fragment, wiring in listeners where a fragment needs one.
 * getFragmentType falls back to DEFAULT for any destination it does not name, and getFragment
 * returns null for destinations it has no fragment for, so callers must handle both fallbacks.
 */
package co.belvirex.app.main.utils.enums

import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.cart.modules.cart.CartFragment
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.favorite.FavoriteFragment
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.main.utils.MenuDestination
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.order.MyOrdersFragment
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener

enum class ViewType {
    FRAGMENT,
    WEBVIEW,
    KUSTOMER,
    INSTALL,
    COLLECTION;

    companion object {

        /**
         * Only SIDE_MENU, MY_ACCOUNT and COLLECTIONS get their own category. For example,
         * MenuDestination.CART reaches else and gives DEFAULT, even though getFragment does build
         * a CartFragment for it.
         */
        fun getFragmentType(menuDestination: MenuDestination) : FragmentType{
            return when (menuDestination){
                MenuDestination.SIDE_MENU -> FragmentType.DASHBOARD
                MenuDestination.MY_ACCOUNT -> FragmentType.ACCOUNT
                MenuDestination.COLLECTIONS -> FragmentType.COLLECTIONS
                else -> FragmentType.DEFAULT
            }
        }

        /**
         * Creates a new fragment instance on every call. Both listeners must always be passed, but
         * cartListener is attached only for CART and storeListener only for LOCATIONS; every other
         * branch ignores them.
         */
        fun getFragment(menuDestination: MenuDestination, cartListener: CartListener,
                        storeListener: StoreLocatorListener) : BaseFragment? {
            return when (menuDestination) {
                MenuDestination.COLLECTIONS -> CollectionListFragment()
                MenuDestination.SIDE_MENU -> DashboardFragment()
                MenuDestination.CART -> CartFragment().apply {
                    listener = cartListener
                }
                MenuDestination.ORDERS -> MyOrdersFragment()
                MenuDestination.MY_ACCOUNT -> AccountFragment()
                MenuDestination.WISH_LIST -> FavoriteFragment()
                // The listener and the fromLeftMenu flag are set before the fragment is returned,
                // so they are already in place when the caller shows it.
                MenuDestination.LOCATIONS -> StoreLocatorFragment().apply {
                    this.listener = storeListener
                    this.fromLeftMenu = true
                }
                MenuDestination.NOTIFICATIONS -> NotificationsFragment()
                else -> null
            }
        }

    }
}
