/*
 * newIntent returns a new, empty Intent on every call.
 */
package co.belvirex.app.utils.pokos

import android.content.Intent

/**
 * Makes the result intents view models hand back, so that they can be replaced in tests.
 */
object IntentProvider {
    fun newIntent(): Intent = Intent()
}
