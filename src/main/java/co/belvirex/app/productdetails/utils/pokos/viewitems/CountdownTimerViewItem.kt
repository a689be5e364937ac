/*
 * The countdown timer block: an optional headline, a colour string for the timer's background and
 * the timer data, each possibly null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.utils.pokos.CountdownTimerData

data class CountdownTimerViewItem(
    val headline: String?,
    val timerBackgroundColor: String?,
    val countdownTimerData: CountdownTimerData?
) : PDPBlockViewItem(PDPViewType.COUNTDOWN_TIMER.value)
