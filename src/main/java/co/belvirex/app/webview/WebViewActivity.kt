/*
 * Shows a web page fragment whose url, title and page-title flag come from Intent extras. onCreate
 * inflates the binding, sets it as content, then builds the view. setupUrl is open so subclasses
 * can change how the page is loaded, and titles passed to updatePageTitle replace the toolbar
 * title.
 */
package co.belvirex.app.webview

import android.os.Bundle

import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setupToolbarTitle
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.webview.databinding.ActivityWebViewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener

/**
 * Activity used to show a [WebViewFragment]
 */
open class WebViewActivity : BaseToolbarActivity(), UpdatePageTitleListener {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupView, which reads binding.toolbar; an uninitialized lateinit would
        // throw there.
        binding = ActivityWebViewBinding.inflate(layoutInflater)

        setSlideAnimation()
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        // Falls back to an empty map when the extra is missing or not a HashMap, so setupUrl
        // always gets a non-null map.
        val headers = intent.getSerializableExtra("headers") as? HashMap<String, String> ?: hashMapOf()
        val url = intent.getStringExtra("url")

        // Without a url no fragment is added, but the toolbar is still set up.
        if (url != null) {
            setupUrl(url, headers)
        }

        setupToolbar(binding.toolbar, intent.getStringExtra("title"))

        binding.toolbar.apply {
            updateToolbarItemsColor()
            updateBackgroundColor()
        }
    }

    open fun setupUrl(url: String, headers: HashMap<String, String>) {
        val fragment = WebViewFragment.newInstance(
            url = url, showPageTitle = intent.getBooleanExtra("showPageTitle", false)
        )

        // Replaces any fragment already in the container, so repeated calls leave only the newest
        // page.
        supportFragmentManager.beginTransaction().replace(
            R.id.container, fragment
        ).commit()
    }

    override fun updatePageTitle(title: String?) {
        setupToolbarTitle(title)
    }
}
