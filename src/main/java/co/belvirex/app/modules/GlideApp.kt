package co.belvirex.app.modules

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point to Glide for the app, in place of the one Glide generates from an app module (the app
 * has no module of its own, so it hands on to [Glide]).
 */
object GlideApp {

    /** Requests that follow the lifecycle of the context's activity, or of the application. */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /** Requests that follow the lifecycle of the fragment. */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
