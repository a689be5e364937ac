package co.belvirex.app.utils.extensions

import android.content.Context

/**
 * The app's name as the launcher shows it (the manifest's label).
 */
fun Context.getApplicationName(): String = applicationInfo.loadLabel(packageManager).toString()
