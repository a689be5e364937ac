/*
 * Shows a full-width dialog with the user's reward balance, a list of purchasable rewards and a
 * list of unclaimed rewards, and lets the user apply a chosen reward. The fragment keeps no reward
 * state itself. Adapter clicks and the apply button are forwarded to MyRewardsDialogViewModel, and
 * data-driven screen changes come back through the LiveData observers registered in onViewCreated.
 * The host activity becomes the view model's RewardApplicationListener in onAttach, before any
 * view exists. The adapters are fields that outlive each view, so they are detached from the
 * RecyclerViews in onDestroyView.
 */
package co.belvirex.app.loyalty.modules.myrewardsdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.DialogFragmentMyRewardsBinding
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.utils.adapters.PurchasableRewardAdapter
import co.belvirex.app.loyalty.utils.adapters.UnclaimedRewardAdapter
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setWidthToMatchParent
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.showAtTheTop
import co.belvirex.app.utils.helpers.DialogHelper

class MyRewardsDialogFragment :
    BaseDialogFragment<DialogFragmentMyRewardsBinding>(),
    PurchasableRewardClickListener,
    UnclaimedRewardClickListener {

    /**
     * Lazy, so the view model is created on first use, which is onAttach when the host implements
     * the listener. It is scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MyRewardsDialogViewModel::class.java)
    }

    /**
     * Both adapters receive this fragment as their click listener and live as long as the fragment
     * instance, not its view.
     */
    private val purchasableRewardAdapter = PurchasableRewardAdapter(this)
    private val unclaimedRewardAdapter = UnclaimedRewardAdapter(this)
    /**
     * Lazy because requireContext() throws before attach. It is first touched while the toolbar
     * menu is set up.
     */
    private val rewardsBalanceActionView by lazy { RewardsBalanceActionView(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        _binding = DialogFragmentMyRewardsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view setup runs before the observers are registered, so adapters and the toolbar
        // action view are in place before any LiveData value reaches them.
        setupView()
        registerObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe-call chain skips the animation when there is no dialog or window.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host implementing the listener is handed to the view model; otherwise its
        // listener is left untouched.
        if (context is RewardApplicationListener) {
            viewModel.rewardApplicationListener = context
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, so the width change applies to a
        // window that is already laid out.
        dialog?.setWidthToMatchParent()
    }

    override fun onDestroyView() {
        // The adapters are fields of the fragment, so they are unhooked from the RecyclerViews of
        // the view being destroyed before super runs.
        binding.apply {
            purchasableRewardsRecyclerView.adapter = null
            unclaimedRewardsRecyclerView.adapter = null
        }

        super.onDestroyView()
    }

    // -- private

    private fun setupView() {
        setupStatusBarColor()
        setupToolbar()
        setupClickListeners()
        setupRecyclerViews()
        setupAppliedRewardBanner()

        dialog?.showAtTheTop()
    }

    private fun registerObservers() {
        setupObserver(viewModel.loadingLiveData to ::showLoadingObserver)
        setupObserver(viewModel.showGenericErrorLiveEvent to ::showGenericErrorObserver)
        setupObserver(viewModel.showErrorLiveEvent to ::showErrorObserver)
        setupObserver(viewModel.showErrorAndDismissLiveEvent to ::showErrorAndDismissObserver)
        setupObserver(viewModel.showEmptyStateLiveData to ::showEmptyStateObserver)
        setupNullableObserver(viewModel.bannerImageUrlLiveData to ::bannerImageUrlObserver)
        setupObserver(viewModel.balanceLiveData to ::balanceObserver)
        // Several observers bind LiveData straight to view or adapter methods through method
        // references, with no wrapper function.
        setupObserver(viewModel.isApplyButtonEnabledLiveData to binding.applyRewardButton::setEnabled)
        setupObserver(viewModel.appliedRewardBannerLiveData to binding.appliedRewardTextView::setText)
        setupObserver(viewModel.purchasableRewardsLiveData to ::purchasableRewardsObserver)
        setupObserver(viewModel.unclaimedRewardsLiveData to unclaimedRewardAdapter::bind)
        setupObserver(viewModel.showUnclaimedRewardsLiveData to binding.unclaimedRewardsLayout::setVisible)
        // Only the reported positions are refreshed instead of rebinding the whole list. For
        // example, [2, 5] causes two notifyItemChanged calls.
        setupObserver(viewModel.updatedRewardsAtLiveEvent to { positions: List<Int> ->
            positions.forEach { purchasableRewardAdapter.notifyItemChanged(it) }
        })
        setupObserver(viewModel.updatedUnclaimedRewardsAtLiveEvent to { positions: List<Int> ->
            positions.forEach { unclaimedRewardAdapter.notifyItemChanged(it) }
        })
        // Dismissal is the only stream observed with setupSingleEventObserver.
        setupSingleEventObserver(viewModel.dismissLiveEvent to ::dismissObserver)
        setupObserver(viewModel.showDotHighlightLiveData to rewardsBalanceActionView::showDotHighlight)
    }

    private fun showLoadingObserver(show: Boolean) {
        binding.progressIndicator.setVisible(show)
    }

    private fun showGenericErrorObserver(@StringRes res: Int) {
        DialogHelper.showErrorDialog(requireActivity(), res)
    }

    private fun showErrorObserver(errorMessage: String) {
        DialogHelper.showErrorDialog(requireActivity(), errorMessage)
    }

    private fun showErrorAndDismissObserver(@StringRes res: Int) {
        // dismiss is passed as the error dialog's callback, so this fragment is closed from that
        // callback rather than right away.
        DialogHelper.showErrorDialog(requireActivity(), res) {
            dismiss()
        }
    }

    private fun setupToolbar() {
        binding.apply {
            toolbar.title = getString(R.string.my_rewards_all_caps)

            setupToolbarCloseButton()
            setupToolbarMenu()
        }
    }

    private fun setupToolbarCloseButton() {
        binding.apply {
            toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    private fun setupToolbarMenu() {
        binding.apply {
            // The menu and item id come from the loyalty module's R, while strings, styles and
            // drawables come from the app's R.
            toolbar.inflateMenu(co.belvirex.app.loyalty.R.menu.menu_my_reward_dialog)
            toolbar.menu.findItem(co.belvirex.app.loyalty.R.id.chooseReward).apply {
                // The item shows the balance view created above, which balanceObserver and the
                // dot-highlight observer keep updated.
                actionView = rewardsBalanceActionView
            }
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            applyRewardButton.setSafeOnClickListener {
                viewModel.onApplyRewardClicked()
            }
        }
    }

    private fun setupStatusBarColor() {
        // If no merchant primary color is configured, or it does not convert, the status bar keeps
        // its theme color. The flag is required for statusBarColor to take effect.
        BelvirexConfiguration.merchantThemePrimary?.asColor?.let { color ->
            dialog?.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = color
            }
        }
    }

    private fun setupRecyclerViews() {
        binding.apply {
            purchasableRewardsRecyclerView.adapter = purchasableRewardAdapter
            unclaimedRewardsRecyclerView.adapter = unclaimedRewardAdapter
        }
    }

    private fun setupAppliedRewardBanner() {
        // Same fallback as the status bar: with no accent color, the banner keeps its layout
        // background.
        BelvirexConfiguration.merchantThemeAccent?.asColor?.let { color ->
            binding.appliedDiscountBannerLayout.setBackgroundColor(color)
        }
    }

    private fun showEmptyStateObserver(showEmptyState: Boolean) {
        binding.apply {
            // The empty state and the content are mutually exclusive, so exactly one of them is
            // visible.
            emptyStateView.setVisible(showEmptyState)
            contentLayout.setVisible(!showEmptyState)
        }
    }

    private fun bannerImageUrlObserver(bannerImageUrl: String?) {
        binding.cardImageView.setUrl(bannerImageUrl)
    }

    private fun balanceObserver(balance: Int) {
        // balance selects the plural form and also fills the format argument. The result is parsed
        // as HTML so markup in the string resource renders; for example, a balance of 1 uses the
        // "one" form in English.
        binding.yourBalanceTextView.text = HtmlCompat.fromHtml(
            resources.getQuantityString(R.plurals.your_balance, balance, balance),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The same balance is mirrored into the toolbar action view.
        rewardsBalanceActionView.setBalance(balance)
    }

    private fun purchasableRewardsObserver(purchasableRewards: List<PurchasableRewardItem>) {
        purchasableRewardAdapter.bind(purchasableRewards)

        // indexOfFirst returns -1 when nothing is SELECTED, and then no scroll happens. Only the
        // first selected item is scrolled into view.
        val position = purchasableRewards.indexOfFirst { it.selectionState == RewardSelectionStateType.SELECTED }
        if (position != -1) {
            binding.purchasableRewardsRecyclerView.scrollToPosition(position)
        }
    }

    private fun dismissObserver() {
        dismiss()
    }

    override fun onPurchasableRewardClicked(position: Int) {
        // The adapter position is forwarded unchanged; the view model resolves it against its own
        // list.
        viewModel.onRewardClicked(position)
    }

    override fun onUnclaimedRewardClicked(position: Int) {
        viewModel.onUnclaimedRewardClicked(position)
    }

    /**
     * Supplies the dialog theme used when DialogFragment builds the dialog.
     */
    override fun getTheme(): Int = R.style.NoMarginsDialog

    companion object {

        /**
         * Takes no arguments, so the fragment needs no Bundle to be recreated.
         */
        fun newInstance(): MyRewardsDialogFragment {
            return MyRewardsDialogFragment()
        }
    }

}
