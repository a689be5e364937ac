/*
 * Shows an optional headline and a four-unit countdown for a product detail block, and tells the
 * state listener once the timer reports it has finished. onItemChanged runs setupHeadline and then
 * setupTimer, which tints the card and hands off to setupCountdownTimerLiveData. That method
 * detaches the previous bind's observers before attaching new ones through observeWhileBound, and
 * each new observer records its own removal in removeBoundObservers, the only state kept across
 * binds.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockCountdownTimerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.customviews.PDPCountdownUnitView
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

/**
 * Binds a countdown block. Each bind observes the block's timer with the given lifecycle owner and
 * removes the observers of the block bound before, so a reused holder follows only its new block.
 */
internal class CountdownTimerViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
    private val lifecycleOwner: LifecycleOwner
) : PDPBlockViewHolder(parent, R.layout.item_block_countdown_timer) {

    private val binding = ItemBlockCountdownTimerBinding.bind(itemView)

    /**
     * Removal callbacks for the observers attached by the last bind; filled only by
     * observeWhileBound and emptied at the start of each timer setup.
     */
    private val removeBoundObservers = mutableListOf<() -> Unit>()

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? CountdownTimerViewItem)?.let {
            setupHeadline(it)
            setupTimer(it)
        }
    }

    private fun setupHeadline(block: CountdownTimerViewItem) {
        binding.headlineTextView.apply {
            if (block.headline.isNullOrBlank()) {
                gone()
            } else {
                visible()
                text = block.headline
                typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            }
        }
    }

    private fun setupTimer(block: CountdownTimerViewItem) {
        // The card background is set only when a color results here.
        val color = block.timerBackgroundColor?.getAsColor()
        color?.let {
            binding.countdownTimerCardView.setCardBackgroundColor(it)
        }
        setupCountdownTimerLiveData(block)
    }

    private fun setupCountdownTimerLiveData(block: CountdownTimerViewItem) {
        // Runs before any new observer is added, so the old block's timers stop writing to these
        // views; clearing the list keeps a removal from running again on the next bind.
        removeBoundObservers.forEach { it() }
        removeBoundObservers.clear()
        // A null timer data or null unit skips that unit; the others are still observed.
        setupUnitObserver(block.countdownTimerData?.seconds, binding.secondsView, co.belvirex.app.R.plurals.second)
        setupUnitObserver(block.countdownTimerData?.minutes, binding.minutesView, co.belvirex.app.R.plurals.minute)
        setupUnitObserver(block.countdownTimerData?.hours, binding.hoursView, co.belvirex.app.R.plurals.hour)
        setupUnitObserver(block.countdownTimerData?.days, binding.daysView, co.belvirex.app.R.plurals.day)
        block.countdownTimerData?.hasFinished?.observeWhileBound {
            // Only a true value notifies the listener; false updates do nothing.
            if (it) {
                listener.onCountdownTimerFinished()
            }
        }
    }

    private fun setupUnitObserver(liveData: MutableLiveData<Long>?, pdpCountdownUnitView: PDPCountdownUnitView, res: Int) {
        liveData?.observeWhileBound {
            pdpCountdownUnitView.bind(it, res)
        }
    }

    /**
     * Observes with the holder's lifecycle owner and saves a lambda that removes exactly this
     * observer, so the next bind can detach it.
     */
    private fun <T> LiveData<T>.observeWhileBound(onChanged: (T) -> Unit) {
        val observer = Observer<T> { onChanged(it) }
        observe(lifecycleOwner, observer)
        removeBoundObservers += { removeObserver(observer) }
    }
}
