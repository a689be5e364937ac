/*
 * Shows a web page in a WebView whose loading is driven by a view model. The fragment installs its
 * WebView clients and settings, then passes the url and headers from its arguments to the view
 * model, which answers through live data: what to load, when to show progress, which intents to
 * start and when to finish the activity. Camera and microphone requests from the page are granted
 * at once if the app already holds the runtime permission; otherwise the system is asked, and the
 * stored PermissionRequest is answered in onRequestPermissionsResult. On destroy, the app's web
 * storage and cookies are cleared.
 */
package co.belvirex.app.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.webview.databinding.FragmentWebviewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener

/**
 * The `WebViewFragment` class displays a web page in a WebView for the user to navigate.
 */
open class WebViewFragment : BaseFragmentBinding<FragmentWebviewBinding>() {

    /**
     * Created on first use through a ViewModelProvider scoped to this fragment, so the same
     * instance survives configuration changes.
     */
    private val viewModel: WebViewViewModel by lazy {
        ViewModelProvider(this)[WebViewViewModel::class.java]
    }

    /**
     * Read from the arguments on every access; it is null when no arguments were set.
     */
    private val url: String? get() = arguments?.getString(URL_KEY)

    @Suppress("UNCHECKED_CAST")
    private val headers: Map<String, String> get() {
        // Falls back to an empty map when the key is missing or the stored value is not a Map.
        return (arguments?.getParcelable<Parcelable>(HEADERS_KEY) as? Map<String, String>) ?: mapOf()
    }

    private val showPageTitle: Boolean get() {
        // Defaults to false when there are no arguments, so titles are not forwarded.
        return arguments?.getBoolean(SHOW_PAGE_TITLE_KEY) ?: false
    }

    /**
     * Set in onAttach only when the host context implements the listener; otherwise it stays null
     * and titles are dropped.
     */
    private var listener: UpdatePageTitleListener? = null

    /**
     * Holds the page's latest permission request until the system answers; each new request
     * replaces it, so only the most recent one is granted or denied here.
     */
    private lateinit var permissionRequest: PermissionRequest

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupObservers()
    }

    override fun onDestroy() {
        super.onDestroy()

        // WebStorage and CookieManager are process-wide singletons, so this clears data for every
        // WebView in the app, not just this one.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies { }
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super so the binding is still reachable.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Pairs each result with the permission at the same index. For example, permissions
            // [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] yields
            // [RESOURCE_VIDEO_CAPTURE]. getOrNull skips results that have no matching permission.
            val permissionsToGrant = grantResults.withIndex().filter { it.value == PERMISSION_GRANTED }
                .mapNotNull { permissions.getOrNull(it.index) }
                .mapNotNull {
                    when (it) {
                        Manifest.permission.CAMERA -> PermissionRequest.RESOURCE_VIDEO_CAPTURE
                        Manifest.permission.RECORD_AUDIO -> PermissionRequest.RESOURCE_AUDIO_CAPTURE
                        else -> null
                    }
                }
            // If nothing was granted, the whole request is denied.
            if (permissionsToGrant.isNotEmpty()) {
                permissionRequest.grant(permissionsToGrant.toTypedArray())
            } else {
                permissionRequest.deny()
            }
        }
    }

    private fun setupView() {
        binding.apply {
            progressIndicator.visible()

            webView.webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    permissionRequest = request
                    val requestedResources = request.resources
                    val grantedPermissions = mutableListOf<String>()
                    val declinedPermissions = mutableListOf<String>()

                    // Splits the page's resources into those already allowed and those still
                    // needing a runtime permission; RESOURCE_PROTECTED_MEDIA_ID always counts as
                    // allowed.
                    requestedResources.forEach { resource ->
                        if (hasPermission(resource)) {
                            grantedPermissions.add(resource)
                        } else {
                            declinedPermissions.add(resource)
                        }
                    }

                    val grantedArray = grantedPermissions.toTypedArray()
                    val permissionsToRequest = declinedPermissions.map { permissionRequestResourceToManifest(it) }.toTypedArray()

                    // Allowed resources are granted immediately; the rest go to the system dialog
                    // and finish in onRequestPermissionsResult.
                    if (grantedArray.isNotEmpty()) {
                        request.grant(grantedArray)
                    }

                    if (permissionsToRequest.isNotEmpty()) {
                        requestPermissions(permissionsToRequest, REQUEST_CODE_PERMISSION)
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)

                    // Titles reach the host only when the showPageTitle argument is true.
                    if (showPageTitle) {
                        listener?.updatePageTitle(title)
                    }
                }
            }

            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val urlString = request?.url?.run {
                        toString()
                    }

                    // Returning false lets the WebView load the url itself. Any other url goes to
                    // the view model's resolveIntent, and returning true stops the WebView from
                    // navigating.
                    return if (viewModel.isNormalWebRequest(urlString)) {
                        false
                    } else {
                        viewModel.resolveIntent(urlString)
                        true
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The subclass hook runs before the view model is told that loading started.
                    this@WebViewFragment.onPageStarted(url)

                    viewModel.onPageStarted()
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    viewModel.onPageFinished()
                    super.onPageFinished(view, url)
                }
            }

            // JavaScript and DOM storage are enabled for script-driven pages. Pinch zoom works
            // without the on-screen buttons, and the wide viewport with overview mode fits the
            // page to the screen width.
            webView.settings.apply {
                javaScriptEnabled = true
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                displayZoomControls = false
                domStorageEnabled = true
            }

            // Called last, after both clients are installed, so the first load already goes
            // through them.
            viewModel.initialRequest(url, headers)
        }
    }

    private fun setupObservers() {
        val progressIndicator = binding.progressIndicator
        setupObserver(
            Pair(viewModel.loadingLiveData, { isLoading: Boolean -> progressIndicator.isVisible = isLoading })
        )

        setupObserver(
            Pair(viewModel.loadUrlWithHeadersLiveData, ::loadUrlWithHeadersObserver)
        )

        setupObserver(
            Pair(viewModel.intentLiveData, ::onStartIntentObserver)
        )

        // Uses the single-event observer, so finishing the activity happens once per emitted
        // event.
        setupSingleEventObserver(
            Pair(viewModel.finishActivityLiveData, ::onFinishActivityObserver)
        )
    }

    private fun hasPermission(permission: String): Boolean {
        // Without an activity the check returns false, so the resource is treated as declined and
        // asked for.
        val context = activity?.baseContext ?: return false

        return when (permission) {
            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> checkPermission(context, Manifest.permission.CAMERA)
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> checkPermission(context, Manifest.permission.RECORD_AUDIO)
            PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> true // No manifest permission is needed
            else -> false
        }
    }

    private fun checkPermission(context: Context, manifestPermission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, manifestPermission) == PERMISSION_GRANTED
    }

    private fun loadUrlWithHeadersObserver(urlHeaderPair: Pair<String, Map<String, String>>) {
        binding.webView.apply {
            val (url, headers) = urlHeaderPair

            // An empty header map uses the plain loadUrl overload.
            if (headers.isNotEmpty()) {
                loadUrl(url, headers)
            } else {
                loadUrl(url)
            }
        }
    }

    private fun onStartIntentObserver(intent: Intent) {
        val context = context ?: return
        val packageManager = context.packageManager ?: return

        // The intent is started only when some activity can handle it; otherwise it is ignored.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun onFinishActivityObserver() {
        activity?.finish()
    }

    /**
     * Only camera and microphone resources map to manifest permissions; anything else maps to
     * null.
     */
    private fun permissionRequestResourceToManifest(permission: String): String? {
        return when (permission) {
            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
            else -> null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? UpdatePageTitleListener
    }

    /**
     * No-op by default; subclasses can override it to react to each page start.
     */
    open fun onPageStarted(url: String?) {}

    companion object {
        const val URL_KEY = "url"
        const val HEADERS_KEY = "headers"
        private const val SHOW_PAGE_TITLE_KEY = "showPageTitle"
        private const val REQUEST_CODE_PERMISSION = 1

        /**
         * Sets only the url and the title flag, so headers reads as an empty map unless a caller
         * adds HEADERS_KEY itself.
         */
        fun newInstance(url: String, showPageTitle: Boolean): WebViewFragment {

            return WebViewFragment().apply {
                val bundle = Bundle()
                bundle.putString(URL_KEY, url)
                bundle.putBoolean(SHOW_PAGE_TITLE_KEY, showPageTitle)
                arguments = bundle
            }
        }
    }
}
