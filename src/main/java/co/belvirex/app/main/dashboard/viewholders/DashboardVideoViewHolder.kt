/*
 * Plays a dashboard block's video in a VideoView and lets a caller save and restore playback.
 * onBlockChange scales the view by the block multiplier, loads the source through the cache proxy
 * or the plain link, and sets up the click. pause() stops playback, detaches the prepared listener
 * and returns the position in milliseconds with a frame grabbed at that point. Handing that pair
 * back to resume() shows the frame as a placeholder and seeks once the player is prepared.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardVideoBinding
import co.belvirex.app.main.utils.extensions.setupClick
import co.belvirex.app.main.utils.helpers.VideoCacheHelper
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.listeners.ItemsClickListener

class DashboardVideoViewHolder(
    val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_video) {

    private val binding = ItemDashboardVideoBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        with(block) {
            // Setup video if block provides source
            setupVideo(itemView, this)
            setupClick(itemsClickListener, this)
        }
    }

    private fun setupVideo(itemView: View, block: SettingsBlock) {
        with(binding.videoView) {
            // A missing multiplier defaults to 1f.
            val multiplier = block.multiplier ?: 1f
            setMultiplier(multiplier)
            // Without a videoSource, no path is set for this bind.
            block.videoSource?.let {
                var src = it
                try {
                    src = VideoCacheHelper.getProxy(itemView.context).getProxyUrl(src)
                } catch (ignored: IllegalStateException) {
                    // ignored, use plain link
                }
                setVideoPath(src)
            }
        }
    }

    /**
     * Provides a way to restore state information
     */
    fun resume(positionWithFrame: Pair<Int, Bitmap?>) {
        val (position, frame) = positionWithFrame
        frame?.let {
            binding.videoPlaceholder.setImageBitmap(it)
        }
        // The listener runs only after the video is prepared, so the seek and start wait until the
        // player can accept them; pause() clears it again.
        binding.videoView.setOnPreparedListener { mediaPlayer ->
            // Continue playback from the stored position
            mediaPlayer.seekTo(position)
            mediaPlayer.start()
        }
    }


    fun pause(): Pair<Int, Bitmap?> {
        binding.videoView.pause()
        binding.videoView.setOnPreparedListener(null)
        // currentPosition can throw IllegalStateException when the player is not in a usable
        // state; 0 is used then, so the frame comes from the start.
        val currentPosition = try {
            binding.videoView.currentPosition
        } catch (ignored: IllegalStateException) {
            0
        }
        val frame = getFrame(currentPosition, itemView.context)
        return currentPosition to frame
    }

    /**
     * Rebuilds the same source URL as setupVideo for the holder's current block and decodes one
     * frame synchronously on the caller's thread; it returns null when there is no block, no
     * source, or decoding fails.
     */
    private fun getFrame(position: Int, context: Context): Bitmap? {
        var frame: Bitmap? = null
        block?.apply {
            videoSource?.let {
                var src = it
                try {
                    src = VideoCacheHelper.getProxy(context).getProxyUrl(src)
                } catch (ignored: IllegalStateException) {
                    // ignored, use plain link
                }
                // Extract frame from video
                val retriever = MediaMetadataRetriever()
                // The position is in milliseconds while getFrameAtTime takes microseconds, hence
                // the factor 1000: 2500 ms becomes 2,500,000 µs.
                frame = try {
                    // The retriever is built for one frame and released afterwards; any failure,
                    // including an unreadable source, yields a null frame.
                    retriever.apply {
                        setDataSource(context, Uri.parse(src))
                    }.getFrameAtTime(position * 1000L)
                } catch (e: Exception) {
                    null
                } finally {
                    try {
                        retriever.release()
                    } catch (ignored: Exception) {
                        // ignored, nothing more to release
                    }
                }
            }
        }
        return frame
    }
}
