/*
 * Opens each player the way ProductDetailsNavigator does from a product screen, then follows the
 * started intent to its activity. The opened helper runs the navigator call against a plain
 * Robolectric activity and takes the intent that activity started. Each test checks that the
 * intent resolves to the player activity, then builds that activity from the intent. The video
 * player must pass the URL to its VideoView and start it. The YouTube player must carry the id in
 * the youtubeVideoId extra, hold a WebView somewhere inside its player view, and stay open.
 */
package co.belvirex.app.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** A product's video and YouTube video, opened as ProductDetailsNavigator opens them, play. */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {

    private val application = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A bare Activity set up through its lifecycle is the context the navigator starts from;
     * Robolectric records what it starts.
     */
    private val product = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /** The intent started by [open], called from the product's screen. */
    private fun opened(open: (android.content.Context) -> Unit): android.content.Intent {
        open(product)
        // nextStartedActivity takes the next recorded intent off the queue, so each test reads the
        // one its own open call started.
        return shadowOf(product).nextStartedActivity
    }

    @Test
    fun playsAVideo() {
        val url = "https://cdn.belvirex.test/videos/autumn-lookbook.mp4"
        val intent = opened { ProductDetailsNavigator.openVideoPlayerActivity(it, url) }
        // Resolving through the package manager checks that the manifest registers the player, not
        // only that the intent names it.
        assertEquals(VideoPlayerActivity::class.java.name, application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val video = shadowOf(activity.findViewById<VideoView>(R.id.videoView))
        assertEquals(url, video.videoURIString)
        // START means the VideoView was told to play once the activity had been set up.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun opensTheYouTubePlayer() {
        val intent = opened { ProductDetailsNavigator.openYoutubePlayerActivity(it, "dQw4w9WgXcQ") }
        assertEquals(YouTubePlayerActivity::class.java.name, application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        assertEquals("dQw4w9WgXcQ", intent.getStringExtra("youtubeVideoId"))
        val activity = Robolectric.buildActivity(YouTubePlayerActivity::class.java, intent).setup().get()
        // The player's web view is in place; it loads the video once its page reports ready.
        assertTrue(webViewIn(activity.findViewById(R.id.youtubePlayerView)) != null)
        assertTrue(!activity.isFinishing)
    }

    /**
     * Depth-first search of the view tree, returning the first WebView found, or null when there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }
}
