/*
 * Shows the binding's layout, reads the video address from the intent and plays it in a VideoView
 * with a MediaController attached. With no address, the activity closes at once.
 */
package co.belvirex.app.video

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.video.databinding.ActivityVideoPlayerBinding

/**
 * Plays a video file (AddressableActivities.VIDEO_PLAYER_ACTIVITY, extra "videoUrl") full screen,
 * with the player's controls.
 */
class VideoPlayerActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val videoUrl = intent.getStringExtra("videoUrl")
        // The layout is already set at this point, so a missing extra just finishes the activity
        // without starting playback.
        if (videoUrl == null) {
            finish()
            return
        }

        binding.videoView.apply {
            // Anchoring the controller to the video view places its controls over the video.
            setMediaController(MediaController(this@VideoPlayerActivity).also { it.setAnchorView(this) })
            setVideoURI(Uri.parse(videoUrl))
            // start is called straight after setting the URI; the VideoView prepares the media and
            // begins playing once it is ready.
            start()
        }
    }
}
