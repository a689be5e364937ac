/*
 * Subclasses call setupModalToolbar. A tap on the home item then goes through
 * onOptionsItemSelected to onHomeClicked, which finishes the activity by default and which
 * subclasses can override, for example to confirm first.
 */
package co.belvirex.app.modules.base

import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import co.belvirex.app.R

/**
 * Base of the screens opened over another one: the toolbar's close button leaves them.
 */
abstract class BaseModalActivity : BaseActivity() {

    /**
     * Makes [toolbar] the action bar with a close button, titled [titleRes] when given.
     */
    fun setupModalToolbar(toolbar: Toolbar, @StringRes titleRes: Int? = null) {
        // The title is set on the toolbar before setSupportActionBar. With no titleRes, the title
        // is left to the toolbar and the action bar defaults.
        titleRes?.let { toolbar.title = getString(it) }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }

    /**
     * The close button was tapped.
     */
    open fun onHomeClicked() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the action bar gives its up button, which here shows the
        // close icon.
        if (item.itemId == android.R.id.home) {
            onHomeClicked()
            return true
        }
        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
