// Stand-in for Google Pay's Wallet (com.google.android.gms.wallet, not served): talks to no service.
package com.google.android.gms.wallet

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.IAccountAccessor
import java.io.FileDescriptor
import java.io.PrintWriter

object Wallet {

    /**
     * The Google account the wallet pays with. Null (the default): Google Pay is not ready to pay,
     * and every wallet request answers with an error. Only a test's own call sets it.
     */
    @JvmStatic
    var account: com.google.android.gms.identity.intents.model.UserAddress? = null

    class WalletOptions private constructor(val environment: Int, val theme: Int) : Api.ApiOptions.HasOptions {

        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            private var theme = WalletConstants.THEME_DARK

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun setTheme(theme: Int): Builder = apply { this.theme = theme }

            fun build(): WalletOptions = WalletOptions(environment, theme)
        }
    }

    @JvmField
    val API: Api<WalletOptions> = Api("Wallet.API", ClientBuilder(), Api.ClientKey())

    private class ClientBuilder : Api.AbstractClientBuilder<WalletClient, WalletOptions>() {
        override fun buildClient(
            context: Context,
            looper: Looper,
            settings: ClientSettings,
            options: WalletOptions,
            callbacks: GoogleApiClient.ConnectionCallbacks,
            listener: GoogleApiClient.OnConnectionFailedListener
        ): WalletClient = WalletClient()
    }

    /** A client with no service behind it: it never connects. */
    private class WalletClient : Api.Client {
        override fun connect(callbacks: BaseGmsClient.ConnectionProgressReportCallbacks) = Unit
        override fun disconnect(reason: String) = Unit
        override fun disconnect() = Unit
        override fun isConnected(): Boolean = false
        override fun isConnecting(): Boolean = false
        override fun getRemoteService(accessor: IAccountAccessor?, scopes: MutableSet<Scope>?) = Unit
        override fun requiresSignIn(): Boolean = false
        override fun onUserSignOut(callbacks: BaseGmsClient.SignOutCallbacks) = Unit
        override fun requiresAccount(): Boolean = false
        override fun requiresGooglePlayServices(): Boolean = false
        override fun providesSignIn(): Boolean = false
        override fun getSignInIntent(): Intent = Intent()
        override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) = Unit
        override fun getServiceBrokerBinder(): IBinder? = null
        override fun getRequiredFeatures(): Array<Feature> = emptyArray()
        override fun getEndpointPackageName(): String = "com.google.android.gms"
        override fun getMinApkVersion(): Int = 0
        override fun getAvailableFeatures(): Array<Feature> = emptyArray()
        override fun getScopesForConnectionlessNonSignIn(): MutableSet<Scope> = mutableSetOf()
        override fun getLastDisconnectMessage(): String? = null
    }
}
