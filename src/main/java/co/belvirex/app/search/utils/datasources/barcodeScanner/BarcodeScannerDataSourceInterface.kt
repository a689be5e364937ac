/*
 * Contract for whether barcode scanning is offered in search.
 */
package co.belvirex.app.search.utils.datasources.barcodeScanner

interface BarcodeScannerDataSourceInterface {

    /** Whether search offers scanning a product's barcode. */
    val isEnabled: Boolean
}
