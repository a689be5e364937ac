package co.belvirex.app.utils.extensions

import android.content.Context
import android.os.Build

/**
 * True when this app runs as an instant app; instant apps exist from Android 8.0 on.
 */
fun Context.isInstantApp(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.isInstantApp
