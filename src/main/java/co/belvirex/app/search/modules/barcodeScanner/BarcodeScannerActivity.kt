/*
 * Scans one barcode and hands its text back: the first decoded result is set as an OK result, and
 * the screen closes with a fade.
 */
package co.belvirex.app.search.modules.barcodeScanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.search.databinding.ActivityBarcodeScannerBinding
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * Scans one barcode with the camera and returns its text as the "scannedCode" extra
 * (RESULT_OK); back returns nothing.
 */
class BarcodeScannerActivity : BaseModalActivity() {

    private lateinit var binding: ActivityBarcodeScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.backImageView.setSafeOnClickListener { onBackPressed() }
        // The callback finishes the activity, so a result is returned at most once.
        binding.barcodeView.decodeSingle { result ->
            setResult(Activity.RESULT_OK, Intent().putExtra("scannedCode", result.text))
            finish()
            // Called right after finish so the closing uses these fades instead of the default
            // transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeView.resume()
    }

    override fun onPause() {
        // Paired with resume in onResume, so the scanner runs only while the screen is in the
        // foreground.
        binding.barcodeView.pause()
        super.onPause()
    }
}
