/*
 * Starts activities from a fragment through its host activity, so a call does nothing while the
 * fragment has no activity attached.
 */
package co.belvirex.app.utils.extensions

import android.app.ActivityOptions
import android.content.Intent

import androidx.fragment.app.Fragment

import co.belvirex.app.utils.enums.AddressableActivities

fun Fragment.startActivity(destination: Class<*>) =
    activity?.startActivity(Intent(context, destination))

fun Fragment.startActivity(destination: AddressableActivities) {
    // Returns early, starting nothing, when there is no context to supply the package name.
    activity?.startActivity(destination.getIntentFor(context?.packageName ?: return))
}

fun Fragment.startActivityWithSceneTransitionAnimation(destination: AddressableActivities) {
    activity?.startActivity(
        destination.getIntentFor(context?.packageName ?: return),
        ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
    )
}
