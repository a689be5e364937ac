/*
 * Declares the countdown contract that screens depend on. The date and millisecond overloads
 * behave the same way, and each start replaces the countdown returned before.
 */
package co.belvirex.app.utils.helpers.countdowntimer

import co.belvirex.app.utils.pokos.CountdownTimerData
import java.util.Date

interface CountdownTimerStateHolderInterface {

    /** The countdown last started, null before the first one. */
    val data: CountdownTimerData?

    /**
     * Starts counting down to [countdownDate] and returns its state, already holding the time left
     * (all zero, and finished, for a missing or past date).
     */
    fun calculateRemainingTime(countdownDate: Date?): CountdownTimerData

    /** [calculateRemainingTime] for a moment given in epoch milliseconds. */
    fun calculateRemainingTime(countdownTimeMillis: Long?): CountdownTimerData

    /** Stops the running countdown; its state keeps the last values shown. */
    fun cancelCountdownTimer()
}
