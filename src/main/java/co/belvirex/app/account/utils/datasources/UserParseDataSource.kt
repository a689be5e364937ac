/*
 * Calls a Parse Cloud function that links a Shopify user and app to a device, and wraps the
 * callback in a suspend call through SuspendAsyncHelper. An error, or a response whose success is
 * not true, resumes through failure; otherwise it resumes with Unit.
 */
package co.belvirex.app.account.utils.datasources

import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import com.parse.FunctionCallback
import com.parse.ParseCloud

class UserParseDataSource() : UserParseDataSourceInterface {
    override suspend fun identifyUserToDevice(shopifyUserId: String?, appId: String?, deviceId: String?) {
        // Null ids are put in the map as they are.
        val params = mapOf(
            "shopifyUserId" to shopifyUserId,
            "appId" to appId,
            "deviceId" to deviceId
        )

        SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            ParseCloud.callFunctionInBackground("mobile_identifyUserToDevice", params, FunctionCallback<Map<String, Any>> { result, e ->
                if (e != null) {
                    failure(e)
                } else {
                    // A missing success key becomes false, so the call fails.
                    val functionSuccess = result["success"] ?: false

                    // Only a Boolean true in the response counts as success
                    if (functionSuccess != true) {
                        failure(Exception("Failed to identify user to device"))
                    } else {
                        success(Unit)
                    }
                }
            })
        }
    }
}
