package co.belvirex.app.address.utils.datasources.telephony

/**
 * The device's telephony, kept by the address forms.
 */
interface TelephonyDataSourceInterface
