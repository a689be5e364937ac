// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.BarcodeResult: a scanned barcode's text.
package com.journeyapps.barcodescanner;

/**
 * Only the text is kept, while the library's BarcodeResult also gives the barcode's format, raw
 * bytes and camera image.
 */
public class BarcodeResult {
    private final String text;

    public BarcodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
