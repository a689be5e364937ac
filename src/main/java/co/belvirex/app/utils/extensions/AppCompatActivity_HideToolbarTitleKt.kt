/*
 * Does nothing when the activity has no support action bar.
 */
package co.belvirex.app.utils.extensions

import androidx.appcompat.app.AppCompatActivity

/**
 * Hides the action bar's title, keeping the bar and its items.
 */
fun AppCompatActivity.hideToolbarTitle() {
    supportActionBar?.setDisplayShowTitleEnabled(false)
}
