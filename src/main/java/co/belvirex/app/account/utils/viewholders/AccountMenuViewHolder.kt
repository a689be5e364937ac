/*
 * A row's item view comes from parent.inflate of item_account_menu, and its text is set from the
 * option's title.
 */
package co.belvirex.app.account.utils.viewholders

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.R
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.utils.extensions.inflate

/**
 * One row of the account menu: the option's title.
 */
class AccountMenuViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_account_menu)) {

    /**
     * The row layout's root must be a TextView, or the cast of itemView throws ClassCastException;
     * setText takes the resource id directly.
     */
    fun bind(accountMenuOption: AccountMenuOption) {
        (itemView as TextView).setText(accountMenuOption.titleRes)
    }
}
