/*
 * Puts a web page's custom view over the activity's decor view and removes it again. The view and
 * the page's callback are kept between the two calls so hiding can take the view down and tell the
 * page.
 */
package co.belvirex.app.productdetails.utils.webchromeclients

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/**
 * Lets a web page's video go full screen: the page's custom view covers the activity's window
 * until the page leaves full screen.
 */
class FullScreenWebChromeClient(private val activity: Activity) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A show request while a view is already up hides that view and does not add the new one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as? ViewGroup)?.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun onHideCustomView() {
        (activity.window.decorView as? ViewGroup)?.removeView(customView)
        customView = null
        // The callback is cleared after use, so a second hide does not call it again.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
