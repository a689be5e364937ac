/*
 * Holds a Context and implements a telephony interface that declares no members.
 */
package co.belvirex.app.address.utils.datasources.telephony

import android.content.Context

class TelephonyDataSource(private val context: Context) : TelephonyDataSourceInterface
