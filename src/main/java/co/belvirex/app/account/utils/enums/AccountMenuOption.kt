/*
 * Each constant carries only a title resource; the click listener receives the constant itself.
 */
package co.belvirex.app.account.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

/**
 * An entry of the account screen's menu, with its title.
 */
enum class AccountMenuOption(@StringRes val titleRes: Int) {
    ORDERS(R.string.account_menu_orders),
    REFER_FRIEND(R.string.refer_friend),
    LOYALTY_REWARDS(R.string.account_menu_rewards),
    SUBSCRIPTIONS(R.string.my_subscriptions),
    /**
     * Shares its title with SUBSCRIPTIONS, so only the constant tells the two apart.
     */
    SUBSCRIPTIONS_WEB(R.string.my_subscriptions)
}
