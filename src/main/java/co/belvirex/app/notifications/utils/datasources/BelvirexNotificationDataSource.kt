/*
 * Loads notifications from a Parse Cloud function and turns the returned Parse objects into
 * Notification models. fetchNotifications sends the stored app id and passes any Parse error
 * straight to failure. Otherwise it hands the result list to parseNotifications, whose filtered
 * list goes to success.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.utils.extensions.getIfNotBlank
import co.belvirex.app.utils.helpers.PreferencesHelper

import com.google.gson.Gson
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject

import org.json.JSONObject

object BelvirexNotificationDataSource: NotificationDataSourceInterface {
    
    override fun fetchNotifications(success: (List<Notification>) -> Unit, failure: (Throwable?) -> Unit) {
        val params = mapOf(
            "appId" to PreferencesHelper.getAppId().getIfNotBlank { "" }
        )
        ParseCloud.callFunctionInBackground<ArrayList<ParseObject?>?>(
            "mobile_getNotifications",
            params,
            object : FunctionCallback<ArrayList<ParseObject?>?> {
                override fun done(data: ArrayList<ParseObject?>?, e: ParseException?) {
                    if (e != null) {
                        failure(e)
                        return
                    }

                    val notifications = parseNotifications(data!!)

                    success(notifications)
                }
            })
    }

    /**
     * Each entry is decoded on its own, so one bad entry is dropped without failing the fetch. A
     * null object, a missing "data" map or a Gson error throws inside the try and that entry
     * becomes null. Entries that are not live are also removed.
     */
    private fun parseNotifications(data: ArrayList<ParseObject?>): List<Notification> {
        return data.mapNotNull { parseObject ->
            try {
                val notification = Gson().fromJson(
                    parseObject!!.getMap<Any>("data")?.let { JSONObject(it).toString() },
                    Notification::class.java
                )
                // The timestamp comes from the Parse object rather than from the decoded JSON, and
                // it overwrites any value Gson set.
                notification.createdAt = parseObject.createdAt
                if (notification?.isLive == true) notification else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
