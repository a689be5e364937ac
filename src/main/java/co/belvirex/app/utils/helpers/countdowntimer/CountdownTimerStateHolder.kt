/*
 * Counts down to one moment and exposes the days, hours, minutes and seconds left as LiveData.
 * calculateRemainingTime stops the previous tick, stores the end time, builds a fresh
 * CountdownTimerData and schedules the tick Runnable on the main looper. Each tick recomputes the
 * time left from the wall clock, so delays do not add up, and reschedules itself until the time is
 * up. Earlier state objects stop receiving updates once a new countdown starts.
 */
package co.belvirex.app.utils.helpers.countdowntimer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.utils.pokos.CountdownTimerData
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Runs one countdown at a time and keeps its state: a new calculation stops the previous countdown.
 * The home screen ([isDashboard]) starts its countdowns from data source callbacks that may run off
 * the main thread, so its ticks are posted; elsewhere they are set on the main thread.
 */
class CountdownTimerStateHolder(
    private val isDashboard: Boolean = false
) : CountdownTimerStateHolderInterface {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Epoch milliseconds of the target moment. Zero when none was given, which makes the time left
     * negative and the countdown finished at once.
     */
    private var endMillis: Long = 0L

    override var data: CountdownTimerData? = null
        private set

    private val tick = object : Runnable {
        override fun run() {
            // Ticks update only the latest state.
            val state = data ?: return
            val remaining = endMillis - System.currentTimeMillis()
            update(state, remaining)
            // The last tick sees remaining <= 0, sets zeros and finished, and posts no further
            // tick.
            if (remaining > 0) {
                // Next tick on the next whole second of the time left.
                handler.postDelayed(this, remaining % ONE_SECOND + 1)
            }
        }
    }

    override fun calculateRemainingTime(countdownDate: Date?): CountdownTimerData =
        calculateRemainingTime(countdownDate?.time)

    override fun calculateRemainingTime(countdownTimeMillis: Long?): CountdownTimerData {
        // Stops the old Runnable before endMillis changes, so it cannot keep ticking against the
        // new end time.
        cancelCountdownTimer()
        endMillis = countdownTimeMillis ?: 0L
        val remaining = endMillis - System.currentTimeMillis()
        val (days, hours, minutes, seconds) = split(remaining)
        // Built with the values set, so the caller can read the time left at once.
        val state = CountdownTimerData(
            MutableLiveData(days),
            MutableLiveData(hours),
            MutableLiveData(minutes),
            MutableLiveData(seconds),
            MutableLiveData(remaining <= 0)
        )
        data = state
        if (remaining > 0) {
            // Example: with 5,300 ms left the first delay is 301 ms. That lands at 4,999 ms left,
            // when the display drops from 5 seconds to 4.
            handler.postDelayed(tick, remaining % ONE_SECOND + 1)
        }
        return state
    }

    override fun cancelCountdownTimer() {
        handler.removeCallbacks(tick)
    }

    private fun update(state: CountdownTimerData, remaining: Long) {
        val values = split(remaining)
        // Only changed values are set, so observers of the days are not notified every second.
        listOf(state.days, state.hours, state.minutes, state.seconds).forEachIndexed { index, liveData ->
            if (liveData.value != values[index]) liveData.set(values[index])
        }
        // hasFinished is set once; later ticks do not fire it again.
        if (remaining <= 0 && state.hasFinished.value != true) state.hasFinished.set(true)
    }

    private fun <T> MutableLiveData<T>.set(value: T) {
        // postValue coalesces values: if several are posted before the main thread runs, observers
        // see only the last one.
        if (isDashboard) postValue(value) else setValue(value)
    }

    /** Days, hours, minutes and seconds left; all zero once the moment has passed. */
    private fun split(remainingMillis: Long): List<Long> {
        // Negative time counts as zero, and toSeconds truncates, so 1,999 ms is 1 second.
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis.coerceAtLeast(0))
        // Example: 93,784 s gives 1 day (93784 / 86400), 2 hours (7384 / 3600), 3 minutes (184 /
        // 60) and 4 seconds.
        return listOf(
            totalSeconds / SECONDS_PER_DAY,
            totalSeconds % SECONDS_PER_DAY / SECONDS_PER_HOUR,
            totalSeconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE,
            totalSeconds % SECONDS_PER_MINUTE
        )
    }

    private companion object {
        /**
         * Delay unit for the tick scheduling; the other constants split whole seconds.
         */
        const val ONE_SECOND = 1000L
        const val SECONDS_PER_MINUTE = 60L
        const val SECONDS_PER_HOUR = 3600L
        const val SECONDS_PER_DAY = 86400L
    }
}
