/*
 * Shows the dashboard as a ViewPager with an optional tab strip, both built from the view model's
 * multi-block list; live data and events from the view model drive every change after setup. The
 * fragment passes the screen layout to the view model before registering observers. When more than
 * one block exists, a mediator supplies the tab titles, and a later icon event can overwrite them
 * with icons and new titles. Other events show abandoned-cart or abandoned-checkout dialogs, or
 * start the cart and checkout activities.
 */
package co.belvirex.app.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.main.databinding.FragmentDashboardBinding
import co.belvirex.app.main.utils.pokos.TabWithIcon
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asTransparentColor
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.pokos.AbandonedDialogData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DashboardFragment : BaseFragmentBinding<FragmentDashboardBinding>() {

    private val viewModel: DashboardViewModel by lazy { getViewModel<DashboardViewModel>() }
    /**
     * ViewPager2 keeps this many pages alive on each side of the current one.
     */
    private val defaultOffscreenPageLimit = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        registerObservers()
    }

    override fun onDestroyView() {
        // The adapter holds this fragment, so it is cleared here to stop the pager keeping it
        // after the view is gone.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        with(binding) {
            viewPager.offscreenPageLimit = defaultOffscreenPageLimit
            // This is null when the fragment has no context; it is set before any observer is
            // registered.
            viewModel.screenLayout = context?.resources?.configuration?.screenLayout
        }
    }

    private fun registerObservers() {
        viewModel.let { vm ->
            setupObserver(vm.multiBlocksLiveData to ::multiBlocksObserver)
            setupObserver(vm.isScrollableModeLiveEvent to ::tabModeObserver)
            setupObserver(vm.showAbandonedCheckoutLiveEvent to ::abandonedCheckoutObserver)
            setupObserver(vm.showAbandonedCartLiveEvent to ::abandonedCartObserver)
            setupObserver(vm.showCheckoutLiveEvent to ::checkoutObserver)
            setupSingleEventObserver(vm.showCartLiveEvent to ::cartObserver)
            setupObserver(vm.setupTabsWithIconLiveEvent to ::setupTabsWithIconLiveEventObserver)
        }
    }

    private fun multiBlocksObserver(multiBlocks: List<MultiBlock>) {
        // Each emission builds a new adapter, which replaces every page from the previous list.
        binding.viewPager.adapter = DashboardPagerAdapter(this, multiBlocks)
        // With one block or none, the tabs stay hidden and no mediator is attached, so a single
        // page shows without a tab strip.
        if (multiBlocks.size > 1) {
            binding.tabLayout.visible()
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = multiBlocks[position].title
            }.attach()

            // Unselected text uses the merchant accent with the TAB_COLOR_OPACITY value applied,
            // while selected text and the indicator use the solid accent; if either conversion
            // yields null, the default colors stay.
            BelvirexConfiguration.merchantThemeAccent?.asTransparentColor(TAB_COLOR_OPACITY)?.let { tabColor ->
                BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let { selectedTabColor ->
                    binding.tabLayout.setTabTextColors(tabColor, selectedTabColor)
                    binding.tabLayout.setSelectedTabIndicatorColor(selectedTabColor)
                }
            }
        }
    }

    private fun setupTabsWithIconLiveEventObserver(tabsWithIcons: List<TabWithIcon>?) {
        (activity as? BaseActivity)?.baseContext?.let { context ->
            tabsWithIcons?.let {
                // Tabs exist only after the mediator has attached them, and the icon list needs at
                // least tabCount entries, or indexing it throws.
                for (i in 0 until binding.tabLayout.tabCount) {
                    binding.tabLayout.getTabAt(i)?.apply {
                        this.icon = ContextCompat.getDrawable(context, tabsWithIcons[i].tabIconRes)
                        this.text = tabsWithIcons[i].tabTitle
                    }
                }
            }
        }
    }

    private fun tabModeObserver(isScrollableMode: Boolean) {
        // A false value leaves the current tab mode unchanged.
        if (isScrollableMode) {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    private fun abandonedCheckoutObserver(data: AbandonedDialogData) {
        (activity as? BaseActivity)?.let { baseActivity ->
            DialogHelper.abandonedDialog(baseActivity, data) {
                // The dialog only reports the tap; the view model decides what follows.
                viewModel.abandonedCheckoutClicked()
            }
        }
    }

    private fun abandonedCartObserver(data: AbandonedDialogData) {
        (activity as? BaseActivity)?.let { baseActivity ->
            DialogHelper.abandonedDialog(baseActivity, data) {
                viewModel.abandonedCartClicked()
            }
        }
    }

    private fun checkoutObserver(paymentType: PaymentType) {
        AddressableActivities.CHECKOUT_ACTIVITY
            .getIntentFor(packageName)
            .apply {
                // The checkout activity must read the payment type under this exact key.
                putExtra("paymentType", paymentType)
                startActivity(this)
            }
    }

    private fun cartObserver() {
        startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(packageName))
    }

    companion object {
        private const val TAB_COLOR_OPACITY = "70"
    }
}
