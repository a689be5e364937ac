// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.DecoratedBarcodeView, the camera's
// barcode scanning view. There is no camera here: the barcode "in front of the camera" is the one the run
// supplies in the system property belvirex.camera.barcode; while the view is resumed, a single decode
// reports it (none is reported while the property is unset).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {
    public static final String BARCODE_PROPERTY = "belvirex.camera.barcode";

    private BarcodeCallback callback;
    private boolean resumed;

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the next barcode scanned, once. */
    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
        scan();
    }

    public void resume() {
        resumed = true;
        scan();
    }

    public void pause() {
        resumed = false;
    }

    /**
     * The property is read only in decodeSingle and resume, so setting it while a callback waits
     * reports nothing until the next of those calls, unlike the library's view, which keeps
     * decoding camera frames while resumed.
     */
    private void scan() {
        String barcode = System.getProperty(BARCODE_PROPERTY);
        if (!resumed || callback == null || barcode == null || barcode.isEmpty()) return;
        BarcodeCallback single = callback;
        callback = null;
        post(() -> single.barcodeResult(new BarcodeResult(barcode)));
    }
}
