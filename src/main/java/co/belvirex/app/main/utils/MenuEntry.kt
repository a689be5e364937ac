/*
 * Wraps a settings menu item so the app can decide where it leads and how to show it. The
 * destination is resolved once, when the entry is built, from the item's type and destination
 * strings. viewType maps the type string to a view kind. The companion builds two entries in code,
 * with no settings data needed: my account and install.
 */
package co.belvirex.app.main.utils

import co.belvirex.app.R
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import java.util.Locale

class MenuEntry(val settingsMenu: SettingsMenu) {
    /**
     * This is computed once, in the constructor. Changing settingsMenu.type or destination later
     * does not update it, though viewType does read the new type.
     */
    val menuDestination: MenuDestination =
        MenuDestination.fromString(settingsMenu.type, settingsMenu.destination)

    companion object {
        const val COLLECTION = "collection"
        const val VIEW = "view"
        const val INSTALL = "install"

        // Only type and destination are set. Title, image and the other fields keep whatever
        // SettingsMenu() starts with.
        fun myAccountEntry(): MenuEntry {
            val myAccountSettingsMenu = SettingsMenu()
            myAccountSettingsMenu.type = VIEW
            myAccountSettingsMenu.destination = MenuDestination.MY_ACCOUNT.asString
            return MenuEntry(myAccountSettingsMenu)
        }

        // The title string comes from the given repository, which defaults to the
        // ResourceRepository object. The image is set by its name string.
        fun installEntry(
            resourceRepository: ResourceRepositoryInterface = ResourceRepository
        ): MenuEntry {
            val installSettingsMenu = SettingsMenu().apply {
                title = installTitle(resourceRepository)
                image = "ic_get_app"
                type = INSTALL
                destination = MenuDestination.INSTALL.asString
            }

            return MenuEntry(installSettingsMenu)
        }

        private fun installTitle(resourceRepository: ResourceRepositoryInterface): String {
            // Comparing with == true makes a missing app, missing settings or a null flag count as
            // false.
            val shouldUseCapitals =
                BelvirexConfiguration.app?.settings?.isMenuUpperCase() == true
            val installTitle = resourceRepository.getString(R.string.install)

            return if (shouldUseCapitals) {
                // Uses the device's default locale, so the casing rules follow the user's
                // language.
                installTitle.uppercase(Locale.getDefault())
            } else {
                installTitle
            }
        }
    }

    /**
     * Any type string other than the three constants, such as "link", falls back to WEBVIEW.
     */
    val viewType: ViewType get() {
        return when (settingsMenu.type) {
            COLLECTION -> ViewType.COLLECTION

            // VIEW entries open a fragment, except the KUSTOMER destination, which gets its own
            // view type.
            VIEW -> if (menuDestination == MenuDestination.KUSTOMER) ViewType.KUSTOMER else ViewType.FRAGMENT

            INSTALL -> ViewType.INSTALL

            else -> ViewType.WEBVIEW
        }
    }
}
