/*
 * Builds and drives the app's side menu: init publishes theme colours and logos once, and onStart
 * then fills the menu list from configuration, adding an app-switcher spinner and a currency
 * spinner when those apply. The UI observes the LiveData fields and reports clicks back through
 * onMenuItemClicked, which routes each kind of holder to its own handler. Handlers answer with
 * one-shot events (close menu, restart, reload, confirm currency) or by setting
 * clickedMenuEntryLiveData. The applications field and the menu list are shared between setup and
 * click handling, so spinner positions index into lists built during onStart.
 */
package co.belvirex.app.main.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.main.R
import co.belvirex.app.main.utils.MenuDestination
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.models.settings.themeoptions.Application
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.cartIcon
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.refresh
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import com.mukesh.countrypicker.CountryPicker
import java.util.Currency

/**
 * Every collaborator has a default, mostly app-wide objects, and each can be replaced by passing
 * another implementation; the country picker is built from the application context.
 */
class MainViewModel(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper,
    private val countryPicker: CountryPicker = CountryPicker.Builder().with(BelvirexBaseApplication.getInstance().applicationContext).build(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()
) : ViewModel() {
    /**
     * Set only in onStart and read by getDefaultMenuEntries, so the install entry reflects the
     * flag from the latest onStart.
     */
    private var isInstantApp = false

    val menuItemsLiveData = MutableLiveData<List<MenuItemHolder>>()
    val clickedMenuEntryLiveData = MutableLiveData<MenuEntry?>()
    /**
     * The cart repository's own LiveData is exposed directly, so every observer sees the same item
     * count.
     */
    val productsCountLiveData = CartRepository.itemsCountLiveData
    val mainConfigLiveData = MutableLiveData<MainConfig>()
    /**
     * Carries the currency code the user picked; the currency only changes after
     * onCurrencySelectedConfirmed is called with it.
     */
    val selectedCurrencyConfirmationLiveEvent = SingleLiveEvent<String?>()
    val restartAppLiveEvent = SingleLiveEvent<Unit>()
    val reloadAppCurrencyChangedLiveEvent = SingleLiveEvent<Unit>()
    val closeMenuLiveEvent = SingleLiveEvent<Unit>()
    val showFavoritesLiveData = SingleLiveEvent<Unit>()
    /**
     * Holds the filtered list behind the app switcher; a spinner position is used directly as an
     * index into it.
     */
    private var applications: List<Application> = emptyList()
    /**
     * Opening these with an expired user token sends the user to My Account instead.
     */
    private val restrictedDestinations = listOf(MenuDestination.ORDERS, MenuDestination.WISH_LIST)

    init {
        setupMainConfig()
    }

    /**
     * setupMenuItems replaces the whole list and setupAppSwitcher appends to it, so this order
     * must hold; calling onStart again rebuilds the menu without a duplicate spinner.
     */
    fun onStart(isInstantApp: Boolean) {
        this.isInstantApp = isInstantApp
        setupMenuItems()
        setupAppSwitcher()
    }

    /**
     * Routes to the side-menu entry through the normal click path; if the menu has no such entry,
     * nothing happens.
     */
    fun onCloseFragment() {
        menuItemsLiveData.value?.firstOrNull {
            it is MenuItemHolder.Text && it.menuEntry?.menuDestination == MenuDestination.SIDE_MENU
        }?.let { onMenuItemClicked(it) }
    }

    fun onMenuItemClicked(menuItemHolder: MenuItemHolder) {
        when (menuItemHolder) {
            is MenuItemHolder.Text -> onMenuEntryClicked(menuItemHolder.menuEntry)
            is MenuItemHolder.AppSwitcherSpinner -> onAppSwitchSpinnerEntryClicked(menuItemHolder)
            is MenuItemHolder.CurrencySpinner -> onCurrencySpinnerEntryClicked(menuItemHolder)
        }
    }

    /**
     * Uses the menu's wish-list entry when present, so the expired-token check applies; otherwise
     * it falls back to the plain favorites event.
     */
    fun favoritesClicked() {
        menuItemsLiveData.value?.firstOrNull {
            it is MenuItemHolder.Text && it.menuEntry?.menuDestination == MenuDestination.WISH_LIST
        }?.let { onMenuItemClicked(it) } ?: showFavoritesLiveData.call()
    }

    fun showAccount() {
        onMenuItemClicked(MenuItemHolder.Text(MenuEntry.myAccountEntry()))
    }

    /**
     * The menu closes first and the reload event fires last, after the new currency is stored and
     * the repository reset.
     */
    fun onCurrencySelectedConfirmed(currency: String) {
        closeMenuLiveEvent.call()
        multiCurrencyRepository.updateSelectedCurrency(currency)
        multiCurrencyRepository.resetApplication()
        reloadAppCurrencyChangedLiveEvent.call()
    }

    /**
     * Nothing is stored on cancel; the held CurrencySpinner still has its earlier
     * selectedPosition.
     */
    fun onCurrencySelectedCanceled() {
        menuItemsLiveData.refresh()
    }

    fun clearClickedMenuEntry() {
        clickedMenuEntryLiveData.value = null
    }

    /**
     * The menu is closed and the click logged even when the entry is then skipped.
     */
    fun onMenuEntryClicked(menuEntry: MenuEntry) {
        closeMenuLiveEvent.call()
        analyticsHelper.logLeftMenuItemClicked(menuEntry.settingsMenu)
        // Reopening the destination already shown as a fragment does nothing; entries of other
        // view types are always re-emitted.
        if (menuEntry.menuDestination == clickedMenuEntryLiveData.value?.menuDestination && menuEntry.viewType == ViewType.FRAGMENT) {
            return
        }
        clickedMenuEntryLiveData.value =
            if (restrictedDestinations.contains(menuEntry.menuDestination) && isExpired(
                    preferencesHelper.getUserToken()
                )
            ) {
                MenuEntry.myAccountEntry()
            } else {
                menuEntry
            }
    }

    /**
     * An out-of-range position, for example -1 when the current app was not found, does nothing;
     * choosing the current app only closes the menu.
     */
    private fun onAppSwitchSpinnerEntryClicked(appSwitcherSpinner: MenuItemHolder.AppSwitcherSpinner) {
        closeMenuLiveEvent.call()
        applications.getOrNull(appSwitcherSpinner.selectedPosition)?.let {
            if (it != appSwitchRepository.currentApplication) {
                preferencesHelper.setAppId(it.id)
                appSwitchRepository.resetApplication()
                restartAppLiveEvent.call()
            }
        }
    }

    /**
     * Unlike the other handlers this one does not close the menu; it only asks for confirmation.
     */
    private fun onCurrencySpinnerEntryClicked(currencySpinner: MenuItemHolder.CurrencySpinner) {
        currencySpinner.options.getOrNull(currencySpinner.selectedPosition)?.let {
            selectedCurrencyConfirmationLiveEvent.value = it.currencyCode
        }
    }

    /**
     * postValue is used and mainConfigLiveData stays empty unless app, settings and themeOptions
     * are all present; only the primary colour is converted with asColor.
     */
    private fun setupMainConfig() {
        belvirexConfiguration.app?.let { app ->
            app.settings?.let { settings ->
                settings.themeOptions?.let { themeOptions ->
                    mainConfigLiveData.postValue(
                        MainConfig(
                            themeOptions.merchantThemePrimary?.asColor,
                            themeOptions.merchantThemeAccent,
                            themeOptions.merchantThemeIcon,
                            themeOptions.logoSize,
                            app.mainLogo,
                            app.cartIcon,
                            themeOptions.menuBg
                        )
                    )
                }
            }
        }
    }

    private fun setupMenuItems() {
        // Plain value assignment, so this must run on the main thread; the currency spinner comes
        // last and is omitted when disabled.
        menuItemsLiveData.value =
            getDefaultMenuEntries() + listOfNotNull(getMultiCurrencyMenuEntry())
    }

    private fun getDefaultMenuEntries(): List<MenuItemHolder> {
        val mvpMenu = MVP_MENU
        // Only configured entries whose type and destination map to a member of MVP_MENU are kept;
        // with no menu configured the result is an empty list.
        return BelvirexConfiguration.app?.settings?.menu?.filter {
            mvpMenu.contains(
                MenuDestination.fromString(
                    it.type,
                    it.destination
                )
            )
        }
            ?.map { MenuItemHolder.Text(MenuEntry(it)) }
            ?.toMutableList()
            ?.apply {
                if (isInstantApp) {
                    // Inserted at index 0 so the install entry sits above all configured entries.
                    add(0, MenuItemHolder.Text(MenuEntry.installEntry()))
                }
            }
            ?: emptyList()
    }

    private fun setupAppSwitcher() {
        // Removing apps with invalid titles
        applications = appSwitchRepository.applications.filter { it.title.isNotNull() }
        if (applications.isEmpty()) {
            return
        }

        val flagResources = applications.map { getIconForApp(it) }
        val currentAppId = appSwitchRepository.currentApplication?.id
        // indexOfFirst yields -1 when there is no current app or it was filtered out.
        val selectedApp = applications.indexOfFirst { it.id == currentAppId }
        menuItemsLiveData.value = menuItemsLiveData.value.orEmpty() + MenuItemHolder.AppSwitcherSpinner(
            selectedApp,
            applications.mapIndexedNotNull { index, application ->
                application.title?.let {
                    AppSwitcherSpinnerOption(
                        title = it,
                        flagResId = flagResources[index]
                    )
                }
            }
        )
    }

    /**
     * An icon string is first tried as a drawable resource, then as an ISO country code; without
     * an icon, the EU title gets its own flag and any other title is tried as an ISO code, giving
     * null when nothing matches.
     */
    private fun getIconForApp(application: Application): Int? {
        return when {
            application.icon.isNotNull() -> application.icon?.imageStringToRes()
                ?: countryPicker.getCountryByISO(application.icon!!)?.flag
            application.title == AppSwitchRepository.euUnionAppTitle -> R.drawable.ic_eu_flag
            else -> application.title?.let { countryPicker.getCountryByISO(it)?.flag }
        }
    }

    private fun getMultiCurrencyMenuEntry(): MenuItemHolder? {
        if (!multiCurrencyRepository.isEnabled) {
            return null
        }

        val list = multiCurrencyRepository.availableCurrencies
        // indexOf yields -1 when the current currency is not among the available ones.
        val indexOfCurrentCurrency =
            list.indexOf(multiCurrencyRepository.currentSelectedCurrency)

        val currencies = list.map { code ->
            val currency = Currency.getInstance(code)
            val codeLocale = multiCurrencyRepository.getCurrencyCodeLocale(code)
            val symbol = currency.getSymbol(codeLocale)
            // The symbol is taken for the locale the repository links to that code and shown in
            // upper case.
            CurrencySpinnerOption(code, symbol.toUpperCase())
        }

        return MenuItemHolder.CurrencySpinner(indexOfCurrentCurrency, currencies)
    }
}
