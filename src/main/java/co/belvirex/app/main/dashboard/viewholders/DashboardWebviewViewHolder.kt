/*
 * Shows a block's webviewUrl inside an embedded WebView with JavaScript and DOM storage turned on;
 * settings are reapplied on every bind.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import android.webkit.WebViewClient
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardWebviewBinding
import co.belvirex.app.models.settings.SettingsBlock

class DashboardWebviewViewHolder(
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_webview) {

    private val binding = ItemDashboardWebviewBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {

        binding.webview.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webViewClient = WebViewClient()
            loadUrl(block.webviewUrl)
        }
    }
}
