/*
 * Turns completion of the Firebase instance-id task into exactly one callback: success with a
 * non-blank token, or failure with an exception.
 */
package co.belvirex.app.utils.repositories.appstartup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

internal class TokenCompleteListener(
        private val success: (token: String) -> Unit,
        private val failure: (exception: Exception) -> Unit
) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (task.isSuccessful) {
            // A null result, a null token or a blank token such as "  " all go to failure.
            task.result?.token?.takeIf { token -> token.isNotBlank() }.let {
                if (it == null)
                    failure(Exception("Firebase token null or blank"))
                else success(it)
            }
        } else {
            val e = task.exception ?: Exception("Failed to get Firebase token")
            failure(e)
        }
    }
}
