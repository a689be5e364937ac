/*
 * The layout is inflated into this frame on construction; callers then push the balance and the
 * dot's visibility as they change.
 */
package co.belvirex.app.loyalty.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.belvirex.app.loyalty.R
import co.belvirex.app.utils.extensions.setVisible

/**
 * The toolbar's loyalty button: the points balance, with a dot when a reward can be applied.
 */
class RewardsBalanceActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val balanceTextView: TextView
    private val dotView: View

    init {
        // Attaching to this frame lets the lookups below find the inflated views, so they must
        // come after it.
        LayoutInflater.from(context).inflate(R.layout.action_view_rewards_balance, this, true)
        balanceTextView = findViewById(R.id.balanceTextView)
        dotView = findViewById(R.id.dotView)
    }

    fun setBalance(balance: Int) {
        // Plain digits with no grouping: 1200 shows as 1200.
        balanceTextView.text = balance.toString()
    }

    fun setShowingHighlight(isShowingHighlight: Boolean) {
        dotView.setVisible(isShowingHighlight)
    }

    /**
     * Same as setShowingHighlight.
     */
    fun showDotHighlight(show: Boolean) {
        setShowingHighlight(show)
    }
}
