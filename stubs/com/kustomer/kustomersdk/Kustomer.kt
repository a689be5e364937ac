// Stand-in for the Kustomer chat SDK: keeps the key; showSupport shows a plain dialog that says it is the support stand-in.
package com.kustomer.kustomersdk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

object Kustomer {

    private var apiKey: String? = null

    @JvmStatic
    fun init(context: Context, apiKey: String?) {
        this.apiKey = apiKey
    }

    /**
     * The real SDK starts its chat screen; there is no chat here.
     */
    @JvmStatic
    fun showSupport(activity: Activity) {
        AlertDialog.Builder(activity).setMessage("Kustomer support stand-in (key $apiKey): no chat here")
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
