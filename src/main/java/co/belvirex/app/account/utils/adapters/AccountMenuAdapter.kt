/*
 * Shows a list of AccountMenuOption rows. setAccountMenuOptions swaps in a new list and redraws
 * every row, and onCreateViewHolder builds a single kind of row whatever viewType it is given.
 */
package co.belvirex.app.account.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.account.utils.listeners.AccountMenuListener
import co.belvirex.app.account.utils.viewholders.AccountMenuViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * The account screen's menu; a tap reports the option to the listener.
 */
class AccountMenuAdapter(private val listener: AccountMenuListener) : RecyclerView.Adapter<AccountMenuViewHolder>() {

    /**
     * Starts empty, so the menu shows no rows until setAccountMenuOptions is called.
     */
    private var accountMenuOptions: List<AccountMenuOption> = emptyList()

    fun setAccountMenuOptions(accountMenuOptions: List<AccountMenuOption>) {
        this.accountMenuOptions = accountMenuOptions
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountMenuViewHolder(parent)

    override fun getItemCount() = accountMenuOptions.size

    override fun onBindViewHolder(holder: AccountMenuViewHolder, position: Int) {
        val accountMenuOption = accountMenuOptions[position]
        holder.bind(accountMenuOption)
        // The listener is set again on every bind and captures the option at this position, so a
        // recycled row reports its current option, not an earlier one.
        holder.itemView.setSafeOnClickListener {
            listener.onAccountMenuOptionClicked(accountMenuOption)
        }
    }
}
