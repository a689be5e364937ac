/*
 * Supplies a ViewPager2 with one fragment per entry of pages, at the same position, passing
 * fromLeftMenu to each as showFavorite.
 */
package co.belvirex.app.storeLocator.utils.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.belvirex.app.storeLocator.utils.enums.StoreLocatorPagerObject

/**
 * The store locator's pages, in the order of [pages]. Opened from the left menu, the pages let
 * the person favorite a store; otherwise they choose the store.
 */
class StoreLocatorPagerAdapter(
    fragment: Fragment,
    private val fromLeftMenu: Boolean,
    private val pages: List<StoreLocatorPagerObject>
) : FragmentStateAdapter(fragment) {

    /**
     * The count follows pages.size, so an empty list shows no page.
     */
    override fun getItemCount() = pages.size

    override fun createFragment(position: Int): Fragment =
        pages[position].createFragment(showFavorite = fromLeftMenu)
}
