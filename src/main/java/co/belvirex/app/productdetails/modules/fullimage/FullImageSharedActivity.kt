/*
 * Shows the image from the "url" intent extra full screen as a shared element target. The enter
 * transition is postponed until the first image load reports back. Then the image moves and
 * resizes into place while the rest of the window fades in. Once that animation ends, the image is
 * loaded again without crossfade. The toolbar is set up before the transitions in onCreate.
 */
package co.belvirex.app.productdetails.modules.fullimage

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.Fade
import android.transition.TransitionSet
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.productdetails.databinding.ActivityFullImageBinding
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.onTransitionEnd
import co.belvirex.app.utils.extensions.setUrlWithListener
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

/**
 * Displays a full image with a Fade enter transition and a ChangeImageTransform / ChangeBounds
 * shared element transition when opening the activity.
 */
class FullImageSharedActivity : BaseModalActivity() {

    private lateinit var binding: ActivityFullImageBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupTransition()
    }

    /**
     * Home behaves exactly like back.
     */
    override fun onHomeClicked() {
        onBackPressed()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setupModalToolbar(this)
            hideToolbarTitle()
            updateToolbarItemsColor()
        }
    }

    private fun setupTransition() {
        // Holds the enter animation until the image is ready, so the shared element does not
        // animate into an empty view. The first load's listener releases it.
        supportPostponeEnterTransition()
        // Transitions are configured only when a "url" extra is present.
        intent?.getStringExtra("url")?.let {
            binding.image.setUrlWithListener(
                imageUrl = it,
                shouldCrossFade = true,
                isSharedImage = true,
                listener = { supportStartPostponedEnterTransition() }
            )

            window.apply {
                // ChangeImageTransform animates the image's scaling matrix and ChangeBounds its
                // size and position. Together they carry the picture from its old place to full
                // screen.
                sharedElementEnterTransition = TransitionSet()
                    .addTransition(ChangeImageTransform())
                    .addTransition(ChangeBounds())
                    .apply {
                        // The listener is empty because the enter transition has already run by
                        // this point.
                        onTransitionEnd {
                            // Reload the image once the shared element transition is over.
                            binding.image.setUrlWithListener(
                                imageUrl = it,
                                shouldCrossFade = false,
                                isSharedImage = true,
                                listener = {}
                            )
                        }
                    }

                // The status bar, navigation bar and action bar container are excluded, so they
                // stay in place instead of fading with the window.
                enterTransition = Fade().apply {
                    excludeTarget(android.R.id.statusBarBackground, true)
                    excludeTarget(android.R.id.navigationBarBackground, true)
                    excludeTarget(R.id.action_bar_container, true)
                }
            }
        }
    }
}
