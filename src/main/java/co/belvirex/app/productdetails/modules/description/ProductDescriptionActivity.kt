/*
 * Shows a product description as HTML in a WebView under a toolbar, with a chrome client built
 * around this activity for full-screen content. onCreate inflates the layout, then sets up the
 * toolbar and WebView, then subscribes to the view model's HTML LiveData. Only after that does it
 * pass the "productDescription" extra to the view model's setup.
 */
package co.belvirex.app.productdetails.modules.description

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityProductDescriptionBinding
import co.belvirex.app.productdetails.utils.webchromeclients.FullScreenWebChromeClient
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.R as BaseR

class ProductDescriptionActivity : BaseToolbarActivity() {

    /**
     * Created on first use, which is inside setupObservers. Scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel: ProductDescriptionViewModel by lazy { ViewModelProvider(this)[ProductDescriptionViewModel::class.java] }
    private lateinit var binding: ActivityProductDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupObservers()
        // A missing or non-String extra reaches setup as null.
        viewModel.setup(intent.getSerializableExtra("productDescription") as? String)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupView() {
        // Falls back to the base description string when the extra is absent or not a String.
        val title = intent.getSerializableExtra("title") as? String ?: getString(BaseR.string.description)
        setupToolbar(binding.toolbar, title)
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()
        setupWebView()
    }

    private fun setupWebView(){
        binding.descriptionWebView.webViewClient = WebViewClient()
        binding.descriptionWebView.webChromeClient = FullScreenWebChromeClient(this)

        // This renderer priority API exists only from Android O. With waivedWhenNotVisible set to
        // true, the bound priority is dropped while the view is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.descriptionWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
        binding.descriptionWebView.settings.javaScriptEnabled = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        binding.descriptionWebView.settings.builtInZoomControls = true
        binding.descriptionWebView.settings.loadWithOverviewMode = true
        binding.descriptionWebView.settings.useWideViewPort = true
        binding.descriptionWebView.settings.displayZoomControls = false
        binding.descriptionWebView.settings.allowFileAccess = false
    }

    private fun setupObservers() {
        setupObserver(viewModel.htmlLiveData to ::htmlObserver)
    }

    private fun htmlObserver(descriptionHtml: String) {
        // Passes null as both the base URL and the history URL. Each emission replaces the page
        // with the new HTML, read as UTF-8 text/html.
        binding.descriptionWebView.loadDataWithBaseURL(null, descriptionHtml, "text/html", "UTF-8", null)
    }
}
