/*
 * The toolbar's up arrow acts like the back key, and returning true marks the navigation as
 * handled.
 */
package co.belvirex.app.modules.base

/**
 * Base of the screens with a toolbar (see setupToolbar): its up arrow goes back.
 */
abstract class BaseToolbarActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
