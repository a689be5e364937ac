/*
 * Wraps the Parse SDK for the start-up sequence. initializeParse must run before the other two
 * calls, which use the SDK it sets up. The initialised flag sits in the companion object, so every
 * instance shares it. The two network calls move to the IO dispatcher, since the SDK calls they
 * use block.
 */
package co.belvirex.app.utils.repositories.parsestartup

import android.content.Context

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.ParseApp
import co.belvirex.app.models.app.App
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.parse.ConfigDataSourceInterface

import com.parse.Parse
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseQuery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The start-up's calls to the Parse back end: the SDK set-up, the app's configuration (its Apps
 * object with the settings it points to) and the push token on this device's installation.
 */
class ParseStartUpRepository(
    private val context: Context = BelvirexBaseApplication.getInstance(),
    private val configDataSource: ConfigDataSourceInterface = ConfigDataSource
) : ParseStartUpRepositoryInterface {

    /**
     * Parse is set up once per process; a later start (a retry, a currency reload) finds it set
     * up and keeps it.
     */
    override fun initializeParse(applicationId: String, server: String) {
        // The flag is process-wide, so a second repository instance also skips the set-up.
        if (initialized) return
        // Registered before Parse.initialize, as the SDK expects, so queries on ParseApp return
        // that subclass.
        ParseObject.registerSubclass(ParseApp::class.java)
        Parse.initialize(
            Parse.Configuration.Builder(context)
                .applicationId(applicationId)
                .clientKey(configDataSource.getParseClientKey())
                .server(server)
                .build()
        )
        // Set only after initialize returns, so a set-up that throws is tried again on the next
        // call.
        initialized = true
    }

    /**
     * Throws (a ParseException) when the server cannot be reached or has no such app.
     */
    override suspend fun fetchApplication(appId: String): App = withContext(Dispatchers.IO) {
        // The includes fetch the settings and drop pointers within the same request, and getAsApp
        // then converts the object into the app model.
        ParseQuery.getQuery(ParseApp::class.java)
            .include("settings")
            .include("drop")
            .get(appId)
            .getAsApp()
    }

    /**
     * save() blocks until the server answers, and a failure surfaces to the caller as a thrown
     * exception.
     */
    override suspend fun uploadRegistrationToken(appId: String, token: String) = withContext(Dispatchers.IO) {
        ParseInstallation.getCurrentInstallation().apply {
            // The SDK guards these two keys: they are set through their setters only.
            deviceToken = token
            pushType = "gcm"
            // A plain key, unlike the two above, so it is written with put.
            put("appId", appId)
        }.save()
    }

    private companion object {
        /**
         * Shared by every instance and never reset within the process.
         */
        var initialized = false
    }
}
