/*
 * Hosts the cart screen: onCreate inflates the layout, puts a CartFragment in the container with
 * this activity as its listener, and subscribes to the cart view model. The view model drives the
 * toolbar text, the rewards balance view in the options menu and back navigation. The inherited
 * base class handles sign-in, payment, shipping and checkout. The rewards view is attached to its
 * menu item both when the menu is prepared and when the view model toggles it, since either can
 * happen first.
 */
package co.belvirex.app.cart.modules.cart

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.ActivityCartBinding
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.listeners.ItemsClickListener

class CartActivity : CartBaseActivity(), ItemsClickListener {

    private lateinit var binding : ActivityCartBinding
    private lateinit var viewModel: CartViewModel
    /**
     * Same owner and class as viewModel, so ViewModelProvider returns one shared instance, also
     * used by CartBaseActivity.
     */
    private val cartViewModel : CartViewModel by lazy { ViewModelProvider(this).get(CartViewModel::class.java)}
    private var rewardsBalanceActionView: RewardsBalanceActionView? = null
    private var chooseRewardsMenuItem: MenuItem? = null
    /**
     * Last visibility requested by the view model, reapplied each time onPrepareOptionsMenu finds
     * the menu item again.
     */
    private var isRewardsMenuItemVisible = false
    val dialogFragmentTag: String = "dialog_fragment_choose_reward"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCartBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        setContentView(binding.root)

        setupView()
        registerObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null menu leaves the item null, which makes setupRewardsMenuItem a no-op.
        chooseRewardsMenuItem = menu?.findItem(R.id.chooseReward)
        setupRewardsMenuItem()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?) : Boolean {
        // Every item counts as handled; only the home button acts.
        if(item?.itemId == android.R.id.home){
            finish()
        }
        return true
    }

    override fun onBackPressed() {
        // Navigation waits for the view model's answer; the real back step runs only in
        // onBackPressedObserver.
        viewModel.onBackPressed()
    }

    override fun closeCart() {
        finish()
    }

    private fun registerObservers() {
        cartViewModel.apply {
            this@CartActivity.setupObserver(showMyRewardsButtonLiveEvent to ::showMyRewardsButtonObserver)
            this@CartActivity.setupObserver(rewardsBalanceLiveData to ::rewardsBalanceObserver)
            this@CartActivity.setupObserver(addToBagButtonTextLiveData to ::addToBagButtonTextObserver)
            this@CartActivity.setupObserver(showLoyaltyDotHighlightLiveData to ::showLoyaltyDotHighlightObserver)
            this@CartActivity.setupSingleEventObserver(onBackPressedLiveEvent to ::onBackPressedObserver)
        }
    }

    private fun showMyRewardsButtonObserver(show: Boolean){
        // The view is built on the first true value only; an earlier false just stores the flag
        // for the next menu preparation.
        if (show && rewardsBalanceActionView == null){
            setupRewardsView()
        }
        isRewardsMenuItemVisible = show
        rewardsBalanceActionView?.let {
            it.setVisible(show)
            isRewardsMenuItemVisible = show
            setupRewardsMenuItem()
        }
    }

    private fun rewardsBalanceObserver(balance: Int){
        rewardsBalanceActionView?.setBalance(balance)
    }

    private fun addToBagButtonTextObserver(res: Int){
        setupToolbar(binding.toolbar, res)
    }

    private fun showLoyaltyDotHighlightObserver(isShowingHighlight: Boolean){
        rewardsBalanceActionView?.setShowingHighlight(isShowingHighlight)
    }

    private fun onBackPressedObserver() {
        super.onBackPressed()
    }

    private fun setupView() {
        // Runs on every onCreate, so a recreated activity replaces any restored fragment with a
        // new one.
        val cartFragment = CartFragment().apply {
            listener = this@CartActivity
        }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, cartFragment)
                .commit()
    }

    private fun setupRewardsView() {
        // A freshly built view is normally not laid out yet, so the layout change listener branch
        // is the usual path.
        val balanceActionView = RewardsBalanceActionView(this)
        // The click listener is attached only once the view has been laid out
        if (ViewCompat.isLaidOut(balanceActionView) && !balanceActionView.isLayoutRequested) {
            balanceActionView.setOnClickListener(RewardsViewClickListener(balanceActionView, this))
        } else {
            balanceActionView.addOnLayoutChangeListener(RewardsViewLayoutChangeListener(balanceActionView, this))
        }
        rewardsBalanceActionView = balanceActionView
    }

    private fun setupRewardsMenuItem() {
        // Does nothing until onPrepareOptionsMenu has found the item.
        chooseRewardsMenuItem?.actionView = rewardsBalanceActionView
        chooseRewardsMenuItem?.setVisible(isRewardsMenuItemVisible)
    }
}
