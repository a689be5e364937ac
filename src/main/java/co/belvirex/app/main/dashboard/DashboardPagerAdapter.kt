/*
 * FragmentStateAdapter builds each page on demand from its position; the block list is fixed at
 * construction, so a changed list needs a new adapter.
 */
package co.belvirex.app.main.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.belvirex.app.models.settings.MultiBlock

/**
 * The home pager's pages: one [DashboardTabFragment] per multi-block, found by the block's name.
 */
class DashboardPagerAdapter(
    fragment: Fragment,
    private val multiBlocks: List<MultiBlock>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = multiBlocks.size

    override fun createFragment(position: Int): Fragment =
        DashboardTabFragment.newInstance(multiBlocks[position].name)
}
