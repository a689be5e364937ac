// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.BarcodeCallback: told of a scanned barcode.
package com.journeyapps.barcodescanner;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);
}
