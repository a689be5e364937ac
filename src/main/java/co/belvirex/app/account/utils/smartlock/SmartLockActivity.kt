/*
 * Abstract activity base that uses the Google Play Services Credentials API to read, save and
 * delete stored sign-in credentials, and passes any credential it reads to the AccountViewModel as
 * a login. Subclasses call registerSmartLockObservers so that view-model events drive
 * setupSmartLock, saveCredential and deleteCredential. setupSmartLock builds or reuses the client
 * and connects it, and onConnected then asks for credentials only when the stored token has
 * expired. When a request needs the user to act, resolveResult launches a resolution whose outcome
 * comes back through onActivityResult, keyed by RC_READ or RC_SAVE. The shared googleApiClient
 * stays null until setupSmartLock runs, so the save, delete, disable and resume paths do nothing
 * before then.
 */
package co.belvirex.app.account.utils.smartlock

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

abstract class SmartLockActivity : GooglePayBaseActivity(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private val TAG = "SmartLock"
    /**
     * Request codes tell onActivityResult which resolution returned, so the two values must stay
     * distinct.
     */
    private val RC_SAVE = 1
    private val RC_READ = 3

    private var googleApiClient: GoogleApiClient? = null
    /**
     * Records whether Play Services was available at the last setup or resume. onResume uses it to
     * reconnect only when availability changes from false to true, for example after the user
     * enables Play Services while the activity was paused.
     */
    private var hasGoogleServicesBeenEnabled = false

    /**
     * Created on first access and scoped to this activity.
     */
    val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    override fun onConnected(bundle: Bundle?) {
        Logger.logDebug(TAG, "onConnected")
        // Only look for saved credentials when the stored token can no longer be used
        if (PreferencesHelper.getUserToken().isExpired()) {
            requestCredentials()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        Logger.logDebug(TAG, "onConnectionSuspended: $cause")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.logDebug(TAG, "onConnectionFailed: $connectionResult")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A read resolution that returns OK but carries no credential extra triggers nothing. Any
        // other result code reports the user as not logged in.
        if (requestCode == RC_READ) {
            if (resultCode == RESULT_OK) {
                val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")
                credential?.let {
                    onCredentialReceived(it)
                }
            } else {
                Logger.logError(TAG, "Credential Read: NOT OK")
                accountViewModel.showUserNotLogged()
            }
        } else if (requestCode == RC_SAVE) {
            Logger.logDebug(TAG, "Result code: $resultCode")
            if (resultCode == RESULT_OK) {
                Logger.logDebug(TAG, "Credential Save: OK")
            } else {
                Logger.logError(TAG, "Credential Save Failed")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        googleApiClient?.let {
            // With the flag false, services now available and the client disconnected, the client
            // connects, and onConnected then checks the token. If services were already available
            // at the last resume, no reconnect is attempted here.
            if (!hasGoogleServicesBeenEnabled && isGoogleServicesEnabled() && !it.isConnected) {
                it.connect()
            }
        }

        hasGoogleServicesBeenEnabled = isGoogleServicesEnabled()
    }

    protected fun clearSmartLock() {
        Logger.logDebug(TAG, "Disconnect")
        // The client reference is kept after disconnecting, so a later setupSmartLock reuses it
        // and calls connect again.
        googleApiClient?.disconnect()
    }

    protected fun registerSmartLockObservers() {
        accountViewModel.checkSmartLockSingleEvent.observe(this, Observer {
            setupSmartLock()
        })

        accountViewModel.saveCredentialSingleEvent.observe(this, Observer {
            it?.let {
                saveCredential(it)
            }
        })

        accountViewModel.deleteCredentialSingleEvent.observe(this, Observer {
            it?.let {
                deleteCredential(it)
            }
        })
    }

    fun disableSmartLockAutoSignIn() {
        googleApiClient?.let {
            if(it.isConnected) {
                // The credential request starts right after the disable call, without waiting for
                // its result. When the client is null or not connected, neither call is made.
                Auth.CredentialsApi.disableAutoSignIn(it)
                requestCredentials()
            }
        }
    }

    protected fun setupSmartLock() {
        hasGoogleServicesBeenEnabled = isGoogleServicesEnabled()
        if(googleApiClient == null) {
            // Reuse an existing client if one is already registered to this activity, so repeated setup calls do
            // not build a second auto-managed client on the same activity. enableAutoManage with
            // client id 0 allows only one such client per id.
            googleApiClient = GoogleApiClient.getAllClients()?.firstOrNull { it.isConnectionCallbacksRegistered(this) }
                ?: GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build()
        }

        Logger.logDebug(TAG, "Connect")

        // An already connected client will not fire onConnected again, so credentials are
        // requested directly. Unlike onConnected, this path does not check whether the token has
        // expired.
        googleApiClient?.let {
            if (it.isConnected) {
                requestCredentials()
            } else {
                it.connect()
            }
        }
    }

    /**
     * Does nothing while the client is null. A password-capable request either yields a credential
     * directly, needs a resolution (usually a picker) that returns via RC_READ, or ends by
     * reporting the user as not logged in.
     */
    private fun requestCredentials() {
        Logger.logDebug(TAG, "requestCredentials")

        googleApiClient?.let {
            val request = CredentialRequest.Builder()
                .setSupportsPasswordLogin(true)
                .build()

            Auth.CredentialsApi.request(it, request)
                .setResultCallback(object : ResultCallback<CredentialRequestResult> {
                    override fun onResult(credentialRequestResult: CredentialRequestResult) {
                        val status = credentialRequestResult.status
                        if (status.isSuccess) {
                            val credential = credentialRequestResult.credential
                            onCredentialReceived(credential)
                        } else if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            Logger.logDebug(TAG, "resolutionRequired")
                            // The outcome arrives later in onActivityResult under RC_READ, not in
                            // this callback.
                            resolveResult(status, RC_READ)
                        } else if (status.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                            Logger.logDebug(TAG, "Sign in required")
                            accountViewModel.showUserNotLogged()
                        } else {
                            Logger.logWarning(TAG, "Unrecognized status code: " + status.statusCode)
                            accountViewModel.showUserNotLogged()
                        }
                    }
                })
        }
    }

    private fun resolveResult(status: Status, requestCode: Int) {
        Logger.logDebug(TAG, "Resolving: $status")
        // When the status has no resolution, nothing further happens and no not-logged signal is
        // sent.
        if (status.hasResolution()) {
            Logger.logDebug(TAG, "STATUS: RESOLVING")
            try {
                status.startResolutionForResult(this, requestCode)
            } catch (e: IntentSender.SendIntentException) {
                Logger.logError(TAG, "STATUS: Failed to send resolution.", e)
                // This not-logged signal is sent even when the failed resolution came from a save
                // attempt.
                accountViewModel.showUserNotLogged()
            }

        }
    }

    private fun onCredentialReceived(credential: Credential) {
        // Every retrieved credential, whether from the direct request or the resolution result,
        // goes through this single entry into the view model's login flow.
        accountViewModel.onLoginClicked(credential)
    }

    private fun saveCredential(credential: Credential) {
        googleApiClient?.let {
            if (it.isConnected) {
                // Saving is skipped while the client is not connected. A failed save attempts a
                // resolution (typically a save-confirmation prompt) reported back under RC_SAVE.
                Auth.CredentialsApi.save(it, credential)
                    .setResultCallback(object : ResultCallback<Status> {
                        override fun onResult(status: Status) {
                            if (status.isSuccess) {
                                Logger.logDebug(TAG, "Credential saved")
                            } else {
                                Logger.logDebug(TAG, "Attempt to save credential failed " + status.statusMessage + " " + status.statusCode)
                                resolveResult(status, RC_SAVE)
                            }
                        }
                    })
            }
        }
    }

    private fun deleteCredential(credential: Credential) {
        googleApiClient?.let {
            if (it.isConnected) {
                // Deletion is skipped while the client is not connected. Its outcome is only
                // logged and never resolved or reported to the view model.
                Auth.CredentialsApi.delete(it, credential)
                    .setResultCallback(object : ResultCallback<Status> {
                        override fun onResult(status: Status) {
                            if (status.isSuccess) {
                                Logger.logDebug(TAG, "Credential successfully deleted.")
                            } else {
                                Logger.logDebug(TAG, "Credential not deleted successfully.")
                            }
                        }
                    })
            }
        }
    }

    private fun isGoogleServicesEnabled(): Boolean {
        // Only ConnectionResult.SUCCESS counts as available, so any other code, such as a required
        // update, makes this return false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }
}
