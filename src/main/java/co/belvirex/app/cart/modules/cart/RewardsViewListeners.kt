/*
 * Two listeners work in sequence. Once the layout-change listener is attached to the rewards view,
 * it fires on that view's next layout, detaches itself and installs the click listener. The click
 * listener opens the dialog only when the activity is a CartActivity; with any other activity a
 * tap does nothing.
 */
package co.belvirex.app.cart.modules.cart

import android.app.Activity
import android.view.View
import co.belvirex.app.loyalty.modules.myrewardsdialog.MyRewardsDialogFragment

/**
 * A tap on the toolbar's rewards balance opens the person's rewards dialog (buy a reward, apply a
 * claimed one), under the cart's dialog tag.
 */
class RewardsViewClickListener(
    private val view: View,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (activity as? CartActivity)?.let { MyRewardsDialogFragment.newInstance().show(it.supportFragmentManager, it.dialogFragmentTag) }
    }
}

/**
 * Gives the rewards balance its tap once it has been laid out, then stops listening.
 */
class RewardsViewLayoutChangeListener(
    private val view: View,
    private val activity: Activity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so later layouts do not install a fresh click listener each time.
        view.removeOnLayoutChangeListener(this)
        view.setOnClickListener(RewardsViewClickListener(view, activity))
    }
}
