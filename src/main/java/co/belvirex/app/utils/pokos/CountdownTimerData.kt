package co.belvirex.app.utils.pokos

import androidx.lifecycle.MutableLiveData

/**
 * The running state of a countdown: the time left split into days, hours (0-23), minutes and
 * seconds, each updated while the countdown runs, and whether it has run out.
 */
data class CountdownTimerData(
    val days: MutableLiveData<Long>,
    val hours: MutableLiveData<Long>,
    val minutes: MutableLiveData<Long>,
    val seconds: MutableLiveData<Long>,
    val hasFinished: MutableLiveData<Boolean>
)
