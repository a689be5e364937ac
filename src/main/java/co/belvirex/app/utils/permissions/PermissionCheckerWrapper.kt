/*
 * Checks the app's permission groups. Each Permission maps to several Android permission strings,
 * and each check combines their answers: a grant needs all of them, while a rationale needs only
 * one. The class and its functions are open, so they can be overridden.
 */
package co.belvirex.app.utils.permissions

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.belvirex.app.utils.enums.Permission

/**
 * Asks Android about the app's permissions for [activity].
 */
open class PermissionCheckerWrapper(private val activity: Activity) {

    /** Whether every Android permission of [permission] is granted. */
    open fun isPermissionAllowed(permission: Permission): Boolean =
        permission.androidReferences.all {
            // A Permission with no Android references counts as granted, because all() on an empty
            // list is true; the second overload's containsAll behaves the same way.
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

    /** Whether the permissions just granted ([grantedPermissions]) hold every one of [permission]. */
    open fun isPermissionAllowed(permission: Permission, grantedPermissions: Array<out String>): Boolean =
        grantedPermissions.toList().containsAll(permission.androidReferences)

    /** Whether Android asks for an explanation before [permission] is requested again. */
    open fun shouldAskRationale(permission: Permission): Boolean =
        permission.androidReferences.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
