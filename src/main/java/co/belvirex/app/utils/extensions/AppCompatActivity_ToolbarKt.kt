package co.belvirex.app.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes [toolbar] the screen's action bar with an up arrow, titled [titleRes] when given.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int? = null) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    titleRes?.let { supportActionBar?.setTitle(it) }
}
