/*
 * Function-form setters for the view's multiplier, widthPercentage and constraintPercentage
 * properties. Each only assigns its argument, so all layout effects come from those properties.
 */
package co.belvirex.app.utils.extensions

import android.view.View

/**
 * Makes the view as wide as the screen and [multiplier] times less high (see [View.multiplier]).
 */
fun View.setMultiplier(multiplier: Float) {
    this.multiplier = multiplier
}

/**
 * Makes the view, inside a toolbar, the given percent of the screen width (see
 * [View.widthPercentage]).
 */
fun View.setWidthPercentage(percentage: Int) {
    widthPercentage = percentage
}

/**
 * Makes the view, inside a RelativeLayout, the given percent of the screen width (see
 * [View.constraintPercentage]).
 */
fun View.setConstraintPercentage(percentage: Int) {
    constraintPercentage = percentage
}
