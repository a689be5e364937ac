/*
 * Builds the rewards screen: it inflates the layout, sends toolbar, share and pull-to-refresh
 * actions to the view model, and binds views to the view model's live data. User actions go to the
 * view model, which replies through observers. These observers toggle sections, add a loyalty
 * balance view, open the info page in the web view screen, or share referral text. The info
 * button's visibility is held in a field, because its observer can fire before the options menu
 * exists. A generic error shows a dialog whose callback finishes the activity.
 */
package co.belvirex.app.loyalty.modules.myrewards

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ActivityMyRewardsBinding
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltySmileBalanceView
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltySwellBalanceView
import co.belvirex.app.loyalty.utils.pokos.LoyaltyBalanceData
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.helpers.DialogHelper

class MyRewardsActivity : BaseToolbarActivity() {

    /**
     * Assigned in onCreate before setupView and registerObservers run, since both read it; calling
     * either earlier would throw.
     */
    private lateinit var binding: ActivityMyRewardsBinding
    private val viewModel by lazy { getViewModel<MyRewardsViewModel>() }

    /**
     * Stays null until onPrepareOptionsMenu finds the item, so writes through it before then do
     * nothing.
     */
    private var infoMenuItem: MenuItem? = null
    /**
     * Holds the latest visibility pushed by the view model so it can be applied whenever the menu
     * is prepared.
     */
    private var showInfoButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyRewardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
        registerObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_rewards, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Reapplies the stored flag each time the menu is prepared, covering an observer that
        // fired while infoMenuItem was still null.
        infoMenuItem = menu?.findItem(R.id.rewardsInfo)
        infoMenuItem?.isVisible = showInfoButton

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The superclass result is ignored; this returns true only for the home and info items.
        super.onOptionsItemSelected(item)
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.rewardsInfo -> {
                viewModel.onInfoClicked()
                true
            }

            else -> {
                false
            }
        }
    }

    private fun setupView() {
        with(binding) {
            setupToolbar(toolbar, co.belvirex.app.R.string.my_rewards_all_caps)
            shareWithFriendsView.setShareClickCallback { viewModel.onShareClicked() }
            swipeRefresh.setOnRefreshListener { viewModel.swipeRefreshTriggered() }
        }
    }

    private fun registerObservers() {
        with(viewModel) {
            // The loading state drives the refresh spinner directly, so it stops when the view
            // model reports loading done.
            setupObserver(loadingLiveData to binding.swipeRefresh::setRefreshing)
            setupObserver(showGenericErrorLiveEvent to ::showErrorObserver)
            setupObserver(showSettingUpLiveData to ::showSettingUpObserver)
            setupObserver(showInfoButtonLiveEvent to ::showInfoButtonObserver)
            setupObserver(showInfoScreenLiveEvent to ::showInfoObserver)
            setupObserver(loyaltyBalanceDataLiveData to ::loyaltyBalanceDataObserver)
            setupObserver(showShareSectionLiveData to binding.shareWithFriendsView::setVisible)
            setupObserver(shareDescriptionLiveData to binding.shareWithFriendsView::setDescription)
            setupObserver(shareReferralTextLiveEvent to ::share)
            setupObserver(showWaysToEarnExtraLiveData to ::showWaysToEarnExtraObserver)
            setupObserver(waysToEarnExtraLiveData to binding.waysToEarnExtraView::setWaysToEarnExtra)
        }
    }

    private fun showErrorObserver(res: Int) {
        // The callback passed to the dialog finishes the activity, so any generic error ends this
        // screen.
        DialogHelper.showErrorDialog(this, res) { finish() }
    }

    private fun showSettingUpObserver(show: Boolean) {
        with(binding) {
            settingUpTextView.setVisible(show)
            // The setting-up text and the refreshable content swap places: show = true hides the
            // content, and false brings it back.
            swipeRefresh.setVisible(!show)
        }
    }

    private fun showInfoButtonObserver(show: Boolean) {
        showInfoButton = show
        infoMenuItem?.isVisible = show
    }

    private fun loyaltyBalanceDataObserver(loyaltyBalanceData: LoyaltyBalanceData) {
        // Only LoyaltySmile and LoyaltySwell produce a view, each bound with the loyalty object
        // and the banner URL; any other type gives null.
        val balanceView = when (loyaltyBalanceData.loyalty) {
            is LoyaltySmile -> LoyaltySmileBalanceView(this).also {
                it.bind(loyaltyBalanceData.loyalty, loyaltyBalanceData.bannerUrl)
            }
            is LoyaltySwell -> LoyaltySwellBalanceView(this).also {
                it.bind(loyaltyBalanceData.loyalty, loyaltyBalanceData.bannerUrl)
            }
            else -> null
        }

        if (balanceView != null) {
            // The new view is appended to the container.
            binding.balanceSectionContainer.addView(balanceView)
        }
    }

    private fun showWaysToEarnExtraObserver(show: Boolean) {
        binding.waysToEarnExtraView.setVisible(show)
    }

    private fun showInfoObserver(url: String) {
        startActivity(
            AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
                .apply {
                    // The URL comes from the view model's info event and is passed as the "url"
                    // extra of the intent for the web view activity.
                    putExtra("url", url)
                    putExtra("title", "")
                }
        )
    }

}
