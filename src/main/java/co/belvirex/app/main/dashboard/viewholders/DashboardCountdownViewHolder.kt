/*
 * Shows a block's title and a live days, hours, minutes and seconds countdown. The holder is its
 * own lifecycle owner, so the timer's LiveData fields reach the views only between onAppear and
 * onDisappear. onBlockChange hands the block's timer to updateView, which moves the observers from
 * the previous timer to the new one.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardCountdownTimerBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.pokos.CountdownTimerData

class DashboardCountdownViewHolder(parent: ViewGroup): BlockViewHolder(parent, R.layout.item_dashboard_countdown_timer), LifecycleOwner {

    private val binding: ItemDashboardCountdownTimerBinding = ItemDashboardCountdownTimerBinding.bind(itemView)
    /**
     * Last bound timer, kept so onAppear can observe it again after a destroy removed its
     * observers.
     */
    private var countdownTimerData: CountdownTimerData? = null
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val resources = itemView.context.resources

    override fun getLifecycle() = lifecycleRegistry

    fun onAppear() {
        // Steps through CREATED to STARTED, the state at which LiveData observers become active
        // and get the latest value.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Reattaches to the stored timer, because reaching DESTROYED removed every observer tied
        // to this owner.
        updateView(countdownTimerData)
    }

    fun onDisappear() {
        // DESTROYED makes LiveData drop this holder's observers, so a hidden view stops receiving
        // ticks.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onBlockChange(block: SettingsBlock) {
        binding.textViewTitle.text = block.title ?:""
        block.countdownTimerData?.let {
            updateView(it)
        }
    }

    private fun getFormattedTime(time: Long?) = itemView.context.getString(co.belvirex.app.R.string.countdown_timer_number_format).format(time)

    private fun updateView(data: CountdownTimerData?) {
        // Detaching first keeps the previous timer from writing into this view after the holder is
        // rebound to another block.
        countdownTimerData?.seconds?.removeObservers(this)
        countdownTimerData?.minutes?.removeObservers(this)
        countdownTimerData?.hours?.removeObservers(this)
        countdownTimerData?.days?.removeObservers(this)
        this.countdownTimerData = data

        // The observers read countdownTimerData, which already equals data after the assignment
        // above, so all four fields come from the new timer.
        data?.seconds?.observe(this) {
            with(binding) {
                secondsNumberTextView.text = getFormattedTime(it)
                // The count picks the plural form, so 1 selects the singular form and 5 the plural
                // in English.
                secondTextView.text = resources.getQuantityString(co.belvirex.app.R.plurals.second, it.toInt())
            }
        }
        countdownTimerData?.minutes?.observe(this) {
            with(binding) {
                minutesNumberTextView.text = getFormattedTime(it)
                minuteTextView.text = resources.getQuantityString(co.belvirex.app.R.plurals.minute, it.toInt())
            }
        }
        countdownTimerData?.hours?.observe(this) {
            with(binding) {
                hoursNumberTextView.text = getFormattedTime(it)
                hourTextView.text = resources.getQuantityString(co.belvirex.app.R.plurals.hour, it.toInt())
            }
        }
        countdownTimerData?.days?.observe(this) {
            with(binding) {
                daysNumberTextView.text = getFormattedTime(it)
                dayTextView.text = resources.getQuantityString(co.belvirex.app.R.plurals.day, it.toInt())
            }
        }
    }
}
