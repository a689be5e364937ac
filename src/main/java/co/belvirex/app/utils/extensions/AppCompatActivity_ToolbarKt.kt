/*
 * Both setupToolbar overloads make the toolbar the support action bar with an up arrow and set a
 * title only when one is given; setupToolbarTitle changes it later.
 */
package co.belvirex.app.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes [toolbar] the screen's action bar with an up arrow, titled [titleRes] when given.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int? = null) {
    // The toolbar must be set first; until then supportActionBar may be null and the calls after
    // it would do nothing.
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    titleRes?.let { supportActionBar?.setTitle(it) }
}

/**
 * Makes [toolbar] the screen's action bar with an up arrow, titled [title] when given.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String?) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    title?.let { supportActionBar?.title = it }
}

/**
 * Sets the action bar's title, e.g. to the title of the page shown.
 */
fun AppCompatActivity.setupToolbarTitle(title: String?) {
    // Unlike setupToolbar, a null title is passed on here rather than skipped.
    supportActionBar?.title = title
}
