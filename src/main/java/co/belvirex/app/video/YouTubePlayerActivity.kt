/*
 * Shows the binding's layout and loads the YouTube video whose id the intent carries, once the
 * player reports it is ready. With no id, the activity closes at once.
 */
package co.belvirex.app.video

import android.os.Bundle
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.video.databinding.ActivityYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Plays a YouTube video (AddressableActivities.YOUTUBE_PLAYER_ACTIVITY, extra "youtubeVideoId") in
 * the YouTube player, from its start once the player is ready.
 */
class YouTubePlayerActivity : BaseActivity() {

    private lateinit var binding: ActivityYoutubePlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val videoId = intent.getStringExtra("youtubeVideoId")
        // Without a video id there is nothing to load, so the activity closes.
        if (videoId == null) {
            finish()
            return
        }

        binding.youtubePlayerView.apply {
            // Registering the view as a lifecycle observer lets it follow the activity's
            // lifecycle, releasing the player when the activity is destroyed.
            lifecycle.addObserver(this)
            addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Loads from 0 seconds; the id captured in onCreate is used once the player is
                    // ready, since calls made earlier would have no player to go to.
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        }
    }
}
