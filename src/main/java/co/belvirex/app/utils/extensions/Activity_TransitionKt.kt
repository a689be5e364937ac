/*
 * Builds scene transition options, naming the view as a shared element only when it has a
 * transition name.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle
import android.view.View

/**
 * Options of a scene transition from this activity that carries [view] over by its transition
 * name; the plain scene transition when the view has none.
 */
fun Activity.transitionOptions(view: View): Bundle? {
    val transitionName = view.transitionName
    // A null or blank name gives no shared element to match, so the plain transition is used
    // instead.
    val options = if (transitionName.isNullOrBlank()) {
        ActivityOptions.makeSceneTransitionAnimation(this)
    } else {
        ActivityOptions.makeSceneTransitionAnimation(this, view, transitionName)
    }
    return options.toBundle()
}
