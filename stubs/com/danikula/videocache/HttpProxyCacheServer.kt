// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local proxy; videos are played from their own URL.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer(context: Context) {

    /** The URL to play [url] through; without a proxy, the URL itself. */
    fun getProxyUrl(url: String): String = url
}
