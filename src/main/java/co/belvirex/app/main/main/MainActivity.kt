/*
 * The main screen: it hosts a dashboard fragment under a toolbar, wrapped in a sliding side menu,
 * and opens other screens from menu taps and incoming intent extras. Menu taps go to MainViewModel
 * through onMainMenuItemClicked. The view model publishes the clicked entry back through LiveData,
 * and menuEntryClickAction routes it by view type. Fragment tags map to entries in fragmentMap,
 * which changeFragment fills and the back-stack listener reads to restore the toolbar for
 * whichever fragment is on top. onCreate builds the views and the dashboard before starting the
 * view model and observers, and handles intent extras last.
 */
package co.belvirex.app.main.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.account.utils.listeners.AccountListener
import co.belvirex.app.cart.modules.cart.CartBaseActivity
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.main.databinding.ActivityMainBinding
import co.belvirex.app.main.databinding.MenuDashboardDrawerBinding
import co.belvirex.app.main.utils.MenuDestination
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.adapters.MainMenuAdapter
import co.belvirex.app.main.utils.dialogs.CurrencyConfirmationDialog
import co.belvirex.app.main.utils.enums.FragmentType
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.pokos.FragmentNavData
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.isInstantApp
import co.belvirex.app.utils.extensions.setUrlWithOwnerNoPlaceholder
import co.belvirex.app.utils.extensions.setColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.setConstraintPercentage
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator

import com.kustomer.kustomersdk.Kustomer
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import kotlin.text.isNullOrBlank

/**
 * Implements the menu, store-locator and account listener interfaces so child fragments and the
 * menu adapter can call back into this activity.
 */
class MainActivity : CartBaseActivity(), MainMenuItemClickListener, StoreLocatorListener, AccountListener {

    // region Variables

    private lateinit var binding: ActivityMainBinding
    /**
     * Inflated on its own rather than included in the main layout, because the sliding menu
     * library takes it as the menu view.
     */
    private lateinit var menuBinding: MenuDashboardDrawerBinding
    /**
     * Null until setupMenu runs, so menu calls use safe access.
     */
    private var slidingRootNav: SlidingRootNav? = null
    /**
     * Built lazily on first use in onCreate, when the activity can already supply a
     * ViewModelProvider.
     */
    private val viewModel: MainViewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    /**
     * Created empty with this activity as click listener; menuItemsObserver fills it later.
     */
    private val menuAdapter = MainMenuAdapter(this)

    /**
     * Tag for the dashboard fragment, also used as its key in fragmentMap.
     */
    private val dashboardTag = "dashboard"
    /**
     * Maps each fragment tag to the type and title that decide the toolbar look; entries are added
     * but never removed.
     */
    private val fragmentMap = mutableMapOf<String, FragmentNavData>()

    // endregion

    // region LifeCycle & Activity Callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        menuBinding = MenuDashboardDrawerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Commits the dashboard and builds the menu before the observers attach, since observers
        // write into those views.
        setupView()

        viewModel.onStart(isInstantApp())
        registerObservers()

        // Runs after the dashboard transaction, so a deep-linked screen opens above the dashboard.
        checkIntentData(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 42 with a successful result opens the cart; every other result is
        // ignored here.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) startCart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // setIntent is not called, so the activity's intent property keeps the launching intent;
        // only this new intent's extras are routed.
        if (intent != null) checkIntentData(intent)
    }

    /**
     * Closing the cart is handled as closing the current fragment in the view model.
     */
    override fun closeCart() {
        viewModel.onCloseFragment()
    }

    // endregion

    // region Observers

    private fun registerObservers() {
        // The base class observers must register along with this activity's own observers.
        super.registerSmartLockObservers()
        with(viewModel) {
            // The nullable observer can deliver null, which becomes an empty list so the adapter
            // is cleared instead of failing.
            setupNullableObserver(menuItemsLiveData to ::menuItemsObserver)
            setupObserver(clickedMenuEntryLiveData to ::menuEntryClickedObserver)
            setupObserver(productsCountLiveData to ::productsCountObserver)
            setupObserver(mainConfigLiveData to ::mainConfigObserver)
            setupObserver(selectedCurrencyConfirmationLiveEvent to ::selectedCurrencyConfirmationObserver)
            // Single-event observers fire once per event, so a restart or menu close is not
            // replayed after a configuration change.
            setupSingleEventObserver(restartAppLiveEvent to ::restartAppObserver)
            setupSingleEventObserver(reloadAppCurrencyChangedLiveEvent to ::reloadAppCurrencyChangedObserver)
            setupSingleEventObserver(closeMenuLiveEvent to ::closeMenuObserver)
            setupSingleEventObserver(showFavoritesLiveData to ::showFavoritesLiveDataObserver)
        }
        with(accountViewModel) {
            setupObserver(isLoggedInLiveData to ::isLoggedInObserver)
            setupSingleEventObserver(favoritesClickedSingleEvent to ::favoritesClickedObserver)
            setupSingleEventObserver(showLoginSingleEvent to ::showLoginObserver)
            setupSingleEventObserver(hideKeyboardSingleEvent to ::hideKeyboardObserver)
        }

    }

    private fun menuItemsObserver(menuItemHolders: List<MenuItemHolder>?) {
        menuAdapter.setItems(menuItemHolders.orEmpty())
    }

    private fun menuEntryClickedObserver(menuEntry: MenuEntry?) {
        menuEntry?.let { menuEntryClickAction(it) }
    }

    private fun productsCountObserver(productsCount: Int) = updateProductsCount(productsCount)

    /**
     * Each field is optional and leaves the current look when null; toolbar item colors are
     * refreshed on every config update.
     */
    private fun mainConfigObserver(mainConfig: MainConfig) {
        with (mainConfig) {
            color1?.let {
                binding.toolbar.setBackgroundColor(it)
                menuBinding.menuBackground.setBackgroundColor(it)
            }
            color3?.let { binding.logoutIcon.setColor(it) }
            binding.toolbar.updateToolbarItemsColor()
            mainLogo?.let { binding.appLogo.setUrlWithOwnerNoPlaceholder(this@MainActivity, it) }
            logoSize?.let { binding.appLogo.setConstraintPercentage(it) }
            menuBg?.let { menuBinding.menuBackground.setUrlWithOwnerNoPlaceholder(this@MainActivity, it) }
        }
    }

    /**
     * Shows a confirmation dialog; confirm and cancel each report back to the view model with the
     * chosen currency.
     */
    private fun selectedCurrencyConfirmationObserver(currency: String) {
        CurrencyConfirmationDialog(
            currency,
            { viewModel.onCurrencySelectedConfirmed(currency) },
            { viewModel.onCurrencySelectedCanceled() }
        ).showDialog(this)
    }

    /**
     * Restarts the app by relaunching its launcher intent with CLEAR_TOP and finishing this
     * instance.
     */
    private fun restartAppObserver() {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(launchIntent)
        finish()
    }

    private fun reloadAppCurrencyChangedObserver() {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Same relaunch as a restart, plus an extra that lets the new instance tell a
        // currency-change reload apart.
        launchIntent?.putExtra("isAppReloadingCurrencyChanged", true)
        startActivity(launchIntent)
        finish()
    }

    private fun closeMenuObserver() {
        slidingRootNav?.closeMenu(true)
    }

    private fun showFavoritesLiveDataObserver() {
        startActivity(AddressableActivities.FAVORITE_ACTIVITY.getIntentFor(packageName))
    }

    // endregion

    // region AccountViewModel Observers

    private fun isLoggedInObserver(isLoggedIn: Boolean) {
        // The logout button needs both a login and the My Account entry as the last clicked one;
        // logged in while on the dashboard, it stays hidden.
        if (isLoggedIn && viewModel.clickedMenuEntryLiveData.value?.menuDestination == MenuDestination.MY_ACCOUNT) binding.logoutButton.visible() else binding.logoutButton.gone()
    }

    private fun favoritesClickedObserver() {
        viewModel.favoritesClicked()
    }

    private fun showLoginObserver() {
        viewModel.showAccount()
    }

    private fun hideKeyboardObserver() {
        hideKeyboard()
    }

    // endregion

    // region Private Functions

    private fun checkIntentData(intent: Intent) {
        val handle = intent.getStringExtra("product_handle")
        val collectionHandle = intent.getStringExtra("collectionHandle")
        val id = intent.getStringExtra("product_id")
        val variantId = intent.getStringExtra("variant_id")
        val collectionId = intent.getStringExtra("collection_id")
        // Only a string extra counts: "true" in any letter case gives true; a missing or other
        // value gives false.
        val showCart = intent.getStringExtra("showCart")?.toBoolean().orFalse()
        val url = intent.getStringExtra("url")

        // The first matching branch wins. With both product_handle and collection_id set, product
        // details open and the collection id is only passed along.
        when {
            !handle.isNullOrBlank() -> startProductDetails(handle, variantId, collectionId)
            !collectionHandle.isNullOrBlank() -> startCollectionWithHandle(collectionHandle)
            !id.isNullOrBlank() -> startProductDetailsWithId(id, collectionId)
            !variantId.isNullOrBlank() -> startProductDetailsWithVariantId(variantId, collectionId)
            !collectionId.isNullOrBlank() -> startCollectionWithId(collectionId)
            !url.isNullOrBlank() -> showWebViewActivity(url)
            showCart -> startCart()
        }
    }

    private fun startProductDetails(productHandle: String?, variantId: String?, collectionId: String?) {
        // The collection id is passed in the collectionHandle parameter.
        ProductDetailsNavigator.openProductDetails(
            context = this,
            collectionHandle = collectionId,
            variantId = variantId,
            productHandle = productHandle
        )
    }

    private fun startProductDetailsWithId(productId: String?, collectionId: String?) {
        ProductDetailsNavigator.openProductDetails(
            context = this,
            collectionHandle = collectionId,
            productId = productId
        )
    }

    private fun startProductDetailsWithVariantId(variantId: String?, collectionId: String?) {
        ProductDetailsNavigator.openProductDetails(
            context = this,
            collectionHandle = collectionId,
            variantId = variantId
        )
    }

    private fun startCollectionWithHandle(collectionHandle: String) {
        val intent = AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("collectionHandle", collectionHandle)
        startActivity(intent)
    }

    private fun startCollectionWithId(collectionId: String) {
        val intent = AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("collection_id", collectionId)
        startActivity(intent)
    }

    /**
     * The id is passed through unchecked, so a null destination puts a null extra.
     */
    private fun startCollectionWithShopifyId(collectionShopifyId: String?) {
        val intent = AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("collection_shopify_id", collectionShopifyId)
        startActivity(intent)
    }

    private fun showWebViewActivity(url: String) {
        val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("url", url)
        // An empty title is sent, since deep-linked URLs carry none.
        intent.putExtra("title", "")
        startActivity(intent)
    }

    private fun setupView() {
        setupMenu()

        // After each back-stack change the topmost fragment's tag is looked up in fragmentMap; a
        // fragment without an entry leaves the toolbar as it is.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                supportFragmentManager.fragments
                    .lastOrNull()?.tag?.let {
                        fragmentMap[it]?.let { fragmentData ->
                            updateToolbarLogoCartForMenuEntry(fragmentData.fragmentType, fragmentData.title)
                        }
                }
            }
        })
        // Registered before the commit so the back-stack listener can resolve the dashboard when
        // the user returns to it; this first replace is not added to the back stack.
        fragmentMap[dashboardTag] = FragmentNavData(fragmentType = FragmentType.DASHBOARD)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, DashboardFragment(), dashboardTag)
            .commit()

        setupClicks()

        // Reads the launching intent, so an exit-preview flag on a later onNewIntent has no
        // effect.
        setupPreview()
    }

    private fun setupPreview() {
        if (intent.getBooleanExtra("show_exit_preview", false)) {
            menuBinding.exitPreview.visible()
            menuBinding.exitPreview.setSafeOnClickListener { finish() }
        }
    }

    private fun setupClicks() {
        with(binding) {
            cartIconView.setSafeOnClickListener { startCart() }
            logoutButton.setSafeOnClickListener {
                // Logout needs confirmation; the positive action logs out and also disables
                // smart-lock auto sign-in.
                DialogHelper.showAlertDialog(
                    context = this@MainActivity,
                    title = getString(co.belvirex.app.R.string.log_out),
                    message = getString(co.belvirex.app.R.string.sure_log_out),
                    cancelText = co.belvirex.app.R.string.cancel,
                    positiveAction = { accountViewModel.logout(); super.disableSmartLockAutoSignIn() }
                )
            }
        }
    }

    private fun startCart() {
        val intent = AddressableActivities.CART_ACTIVITY.getIntentFor(packageName)
        startActivity(intent)
    }

    // A touch on the content while the menu is open closes the menu and consumes the event
    private fun SlidingRootNavLayout.setupClick() {
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                slidingRootNav?.closeMenu()
                true
            } else {
                // Events other than the first touch go to the layout's own touch handling.
                this@setupClick.onTouchEvent(event)
            }
        }
    }

    private fun setupMenu() {
        // Content is not clickable while the menu is open, and the toolbar's navigation button
        // toggles the menu.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withContentClickableWhenMenuOpened(false)
            .withToolbarMenuToggle(binding.toolbar)
            .withMenuLayout(R.layout.menu_dashboard_drawer)
            .withMenuView(menuBinding.root)
            .withDragDistance(220)
            .withRootViewScale(0.6f)
            .withRootViewElevation(10)
            .withRootViewYTranslation(4)
            .addDragStateListener(object : DragStateListener{
                override fun onDragEnd(isMenuOpened: Boolean) {
                    // Logged at every drag end, whether the menu ended open or closed.
                    AnalyticsHelper.newInstance().logLeftMenuTapped()
                }

                override fun onDragStart() {
                    // Hides the keyboard as soon as a drag starts so it does not cover the menu.
                    hideKeyboard()
                }
            })
            .inject()
            .apply { (this as? SlidingRootNavLayout)?.setupClick() }
        menuBinding.menuRecyclerView.adapter = menuAdapter
        // The icon name comes from configuration; if it maps to no resource, the default toggle
        // icon stays.
        BelvirexConfiguration.menuIcon.imageStringToRes()?.let {
            binding.toolbar.navigationIcon = getDrawable(it)
        }
    }

    private fun updateProductsCount(productCount: Int) {
        binding.cartIconView.updateProductsCount(productCount)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Clears the clicked entry after going back, so isLoggedInObserver no longer sees My
        // Account as current.
        viewModel.clearClickedMenuEntry()
    }

    private fun menuEntryClickAction(menuEntry: MenuEntry) {
        // Only the FRAGMENT type swaps fragments here; the other types open another activity or
        // screen.
        when(menuEntry.viewType) {
            ViewType.WEBVIEW -> showWebPage(menuEntry.settingsMenu)
            ViewType.KUSTOMER -> showKustomerScreen()
            ViewType.FRAGMENT -> changeFragment(menuEntry)
            ViewType.INSTALL -> showDownloadDialog()
            ViewType.COLLECTION -> startCollectionWithShopifyId(menuEntry.settingsMenu.destination)
        }
    }

    private fun showKustomerScreen() {
        // Nothing happens unless the integration is configured; when it is, the SDK is initialised
        // with its key before each support screen is shown.
        IntegrationsValues.getIntegration(IntegrationsValues.KUSTOMER)?.let {
            Kustomer.init(applicationContext, it.key)
            Kustomer.showSupport(this)
        }
    }

    private fun showWebPage(settingsMenu: SettingsMenu) {
        val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("url", settingsMenu.destination)
        intent.putExtra("title", settingsMenu.title)
        startActivity(intent)
    }

    private fun showDownloadDialog() {
        val packageName = this.packageName
        val downloadDialog = Intent(Intent.ACTION_VIEW)
        // setPackage limits the view intent to the store app, so no browser chooser appears.
        downloadDialog.data = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
        downloadDialog.setPackage("com.android.vending")
        startActivity(downloadDialog)
    }

    /**
     * Smart lock is cleared on each fragment change and set up again only for My Account.
     */
    private fun changeFragment(menuEntry: MenuEntry) {
        super.clearSmartLock()
        if (menuEntry.menuDestination == MenuDestination.MY_ACCOUNT) super.setupSmartLock()
        // The map key is the entry's hashCode as text, so equal entries share a tag and overwrite
        // each other's data. Each swap is added to the back stack so Back returns to the previous
        // fragment. If getFragment gives null, the map entry is still stored but no transaction
        // runs.
        ViewType.getFragmentType(menuEntry.menuDestination).also { fragmentType ->
            menuEntry.hashCode().toString().also { menuEntryHash ->
                fragmentMap[menuEntryHash] = FragmentNavData(fragmentType, menuEntry.settingsMenu.title)
                ViewType.getFragment(menuEntry.menuDestination, this, this)?.also { fragment ->
                    supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, fragment, menuEntryHash)
                        .commit()
                }
            }
        }
    }

    /**
     * Sets the toolbar per fragment type: the dashboard shows cart and logo, collections show cart
     * and title, and the other types show only the title.
     */
    private fun updateToolbarLogoCartForMenuEntry(fragmentType: FragmentType, title: String?) {
        when(fragmentType) {
            FragmentType.DASHBOARD -> showCartAndLogo()
            FragmentType.COLLECTIONS -> showCartAndTitle(title)
            FragmentType.DEFAULT -> updateToolbar(title)
            // Logout shows while the stored user token has not expired.
            FragmentType.ACCOUNT -> updateToolbar(title, !PreferencesHelper.userToken.isExpired())
        }
    }

    private fun updateToolbar(title: String?, showLogout: Boolean = false) {
        hideCartAndLogo()
        // A null title clears the toolbar text instead of keeping the previous one.
        binding.toolbar.title = title ?: ""
        if (showLogout) binding.logoutButton.visible() else binding.logoutButton.gone()
    }

    private fun showCartAndLogo() {
        binding.toolbar.title = ""
        binding.logoutButton.gone()
        binding.cartIconView.visible()
        binding.appLogo.visible()
    }

    private fun showCartAndTitle(title: String?) {
        binding.toolbar.title = title ?: ""
        binding.cartIconView.visible()
        binding.logoutButton.gone()
        binding.appLogo.gone()
    }

    private fun hideCartAndLogo() {
        binding.cartIconView.gone()
        binding.appLogo.gone()
    }

    // endregion

    // region MainMenuItemClickListener Callback

    override fun onMainMenuItemClicked(menuItemHolder: MenuItemHolder) {
        // Menu taps are not handled here; the view model decides and replies through
        // clickedMenuEntryLiveData.
        viewModel.onMenuItemClicked(menuItemHolder)
    }

    // endregion

    // region StoreLocatorListener Callback

    override fun onFinish(success: Boolean) {
        // A finished store locator closes its fragment whether it succeeded or not.
        viewModel.onCloseFragment()
    }

    // endregion

    // region AccountListener Callbacks

    override fun onShowAccount() {
        // Account fragments set the toolbar title directly, overriding what the back-stack
        // listener set.
        binding.toolbar.title = getString(co.belvirex.app.R.string.account)
    }

    override fun onShowLogin() {
        binding.toolbar.title =  getString(co.belvirex.app.R.string.sign_in)
    }

    override fun onShowSignUp() {
        binding.toolbar.title =  getString(co.belvirex.app.R.string.create_account)
    }

    // endregion
}
