/*
 * Reads the scanner switch from the theme options on every access, and missing theme options count
 * as off. The configuration is an internal var, so another source can be set in its place.
 */
package co.belvirex.app.search.utils.datasources.barcodeScanner

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface

/**
 * Barcode scanning in search, switched on by the theme options.
 */
object BarcodeScannerDataSource : BarcodeScannerDataSourceInterface {

    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration

    override val isEnabled: Boolean
        get() = belvirexConfiguration.themeOptions?.isBarcodeScannerEnabled ?: false
}
