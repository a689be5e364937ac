/*
 * Lists the store locator pages, one list and one map, each with a title string resource. Each
 * constant builds its own fragment with the favorite flag already set.
 */
package co.belvirex.app.storeLocator.utils.enums

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import co.belvirex.app.R
import co.belvirex.app.storeLocator.modules.StoreLocatorListFragment
import co.belvirex.app.storeLocator.modules.StoreLocatorMapFragment

enum class StoreLocatorPagerObject(@StringRes val pageTitleRes: Int) {
    LIST(R.string.list) {
        override fun createFragment(showFavorite: Boolean): StoreLocatorListFragment {
            val fragment = StoreLocatorListFragment()
            fragment.showFavorite = showFavorite
            return fragment
        }
    },
    MAP(R.string.map) {
        override fun createFragment(showFavorite: Boolean): StoreLocatorMapFragment {
            val fragment = StoreLocatorMapFragment()
            fragment.showFavorite = showFavorite
            return fragment
        }
    };

    /**
     * Every call creates a new fragment instance, and showFavorite is set on it before it is
     * returned.
     */
    abstract fun createFragment(showFavorite: Boolean): Fragment
}
