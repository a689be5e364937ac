/*
 * Builds one HttpProxyCacheServer from the application context on the first call and returns that
 * same instance on every later call.
 */
package co.belvirex.app.main.utils.helpers

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

/**
 * One video caching proxy for the whole app, built on first use.
 */
object VideoCacheHelper {

    private var proxy: HttpProxyCacheServer? = null

    fun getProxy(context: Context): HttpProxyCacheServer =
        proxy ?: HttpProxyCacheServer(context.applicationContext).also { proxy = it }
}
