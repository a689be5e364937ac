/*
 * Shows one image full screen, taken from the "url" intent extra, in a modal with an untitled
 * toolbar. Leaving through the home button or back fades the screen out.
 */
package co.belvirex.app.productdetails.modules.fullimage

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.productdetails.databinding.ActivityFullImageBinding
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.setUrlWithListener
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

/**
 * Displays a full image.
 */
class FullImageActivity : BaseModalActivity() {

    private lateinit var binding: ActivityFullImageBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts any postponed enter transition right away, before the image loads. The load
        // listener below calls it again once the image is ready.
        supportStartPostponedEnterTransition()

        binding.toolbar.apply {
            setupModalToolbar(this)
            hideToolbarTitle()
            updateToolbarItemsColor()
        }

        // Without a "url" extra no image is loaded.
        intent?.getStringExtra("url")?.let {
            binding.image.setUrlWithListener(
                imageUrl = it,
                listener = { supportStartPostponedEnterTransition() }
            )
        }
    }

    /**
     * Home goes through onBackPressed so both exits get the same fade.
     */
    override fun onHomeClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // overridePendingTransition only applies to the finish or start that has just happened, so
        // it must follow the super call.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
