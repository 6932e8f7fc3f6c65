/*
 * Drives one MediaPlayer for a single VideoView at a time. setUp binds a view and a URL and resets
 * everything when either changes. play creates and prepares the player on first use, and prepare
 * completion decides whether playback starts. The player registers on the view's SurfaceHolder to
 * attach and detach the display. It tells the view which cover, play mark and message to show.
 * Full screen moves the view into the activity content, and leaving it restores the saved layout
 * params and orientation.
 */
package cn.com.elrotor.mobile.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.view.WindowManager

import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.VideoPackage

/**
 * The app's one video player: a MediaPlayer, opened on the first play, drawing into the VideoView set up last.
 * Full screen moves the VideoView over the activity's content in landscape.
 */
class VideoPlayer private constructor() : SurfaceHolder.Callback {

    companion object {
        /**
         * Created once with the class; every caller shares this instance and its state.
         */
        private val player = VideoPlayer()

        fun getInstance(): VideoPlayer {
            return player
        }
    }

    /**
     * The context from the latest setUp; release and toggleFullScreen use it as an Activity.
     */
    private var context: Context? = null
    private var url: String? = null
    private var videoView: VideoView? = null
    private var container: ViewGroup? = null
    private var live = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only in onPrepared; start, pause and isPlaying are guarded by it.
     */
    private var prepared = false
    /**
     * The latest request to play, read when preparation ends, so a pause during loading still
     * holds.
     */
    private var playWhenPrepared = false
    private var fullScreen = false
    /**
     * Saved when full screen starts and restored when it ends.
     */
    private var smallParams: ViewGroup.LayoutParams? = null
    private var smallOrientation = 0

    // Set up again with the same view and video (e.g. on resume), the player keeps its position.
    fun setUp(context: Context, videoPackage: VideoPackage, videoView: VideoView, container: ViewGroup, live: Boolean) {
        // !== compares the view's identity, so a new view or a different URL drops the old player
        // first.
        if (videoView !== this.videoView || videoPackage.video.url != url) {
            releaseAll()
            url = videoPackage.video.url
            this.videoView = videoView
            // Registered once per bound view, so surface events reach this player.
            videoView.surfaceView.holder.addCallback(this)
        }
        // The context, container and live flag are refreshed on every call, even when the player
        // is kept.
        this.context = context
        this.container = container
        this.live = live
    }

    fun onClick() {
        if (isPlaying()) pause() else play()
    }

    fun pause() {
        playWhenPrepared = false
        // Before the first play there is no player, so pausing only clears the request.
        val mp = mediaPlayer ?: return
        if (prepared && mp.isPlaying) {
            mp.pause()
        }
        // The cover shows only while the player is not yet prepared; the play mark always shows.
        videoView?.show(!prepared, true)
    }

    // A video never started stays on its cover.
    fun resume() {
        if (mediaPlayer != null) {
            play()
        }
    }

    fun isPlaying(): Boolean {
        return prepared && mediaPlayer?.isPlaying == true
    }

    // True when the back press only left full screen.
    fun onBackPressed(): Boolean {
        if (fullScreen) {
            toggleFullScreen()
            return true
        }
        return false
    }

    fun release() {
        // A screen still alive that set the player up since keeps it.
        val activity = context as? Activity
        // A context that is not an Activity also leads to a full release.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            releaseAll()
        }
    }

    private fun play() {
        val view = videoView ?: return
        playWhenPrepared = true
        val mp = mediaPlayer
        if (mp != null) {
            // A player still preparing keeps the raised flag, and onPrepared starts it.
            if (prepared) {
                mp.start()
                view.show(false, false)
            }
            return
        }
        // First play: the player is created and its listeners are wired before prepareAsync.
        val newPlayer = MediaPlayer()
        mediaPlayer = newPlayer
        newPlayer.setOnPreparedListener {
            prepared = true
            if (playWhenPrepared) it.start()
            // Once started, the cover and play mark hide; a pause during loading shows both.
            videoView?.show(!playWhenPrepared, !playWhenPrepared)
        }
        newPlayer.setOnVideoSizeChangedListener { _, width, height -> videoView?.fitVideo(width, height) }
        // At the end the cover and play mark return, and a live stream also shows its ended
        // message.
        newPlayer.setOnCompletionListener { videoView?.show(true, true, if (live) R.string.video_view_live_ended else 0) }
        newPlayer.setOnErrorListener { _, _, _ ->
            showError()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        val holder = view.surfaceView.holder
        // If the surface is not ready yet, surfaceCreated attaches it later.
        if (holder.surface?.isValid == true) {
            newPlayer.setDisplay(holder)
        }
        newPlayer.setScreenOnWhilePlaying(true)
        // The cover stays up during loading, without the play mark.
        view.show(true, false)
        try {
            newPlayer.setDataSource(url)
            // Preparation runs asynchronously; onPrepared or the error listener reports how it
            // ends.
            newPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            showError()
        }
    }

    private fun showError() {
        // The player is discarded, so the next play builds and prepares a new one.
        releasePlayer()
        videoView?.show(true, true, R.string.video_view_error)
    }

    internal fun toggleFullScreen() {
        // Needs an Activity context and a bound view; otherwise nothing changes.
        val activity = context as? Activity ?: return
        val view = videoView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        fullScreen = !fullScreen
        if (fullScreen) {
            smallParams = view.layoutParams
            smallOrientation = activity.requestedOrientation
            // Full screen fills the activity's content area.
            activity.findViewById<ViewGroup>(android.R.id.content).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            // Index 0 puts the view back under the container's other children, using the saved
            // params.
            container?.addView(view, 0, smallParams)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.requestedOrientation = smallOrientation
        }
        view.showFullScreen(fullScreen)
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playWhenPrepared = false
    }

    private fun releaseAll() {
        // Leaves full screen first, while context and container are still set, so layout and
        // orientation are restored.
        if (fullScreen) {
            toggleFullScreen()
        }
        releasePlayer()
        // Stops surface events from the old view reaching this player.
        videoView?.surfaceView?.holder?.removeCallback(this)
        videoView = null
        url = null
        container = null
        context = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A surface that appears after play started is attached here.
        mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    // Sound goes on until the surface is back (e.g. after full screen).
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mediaPlayer?.setDisplay(null)
    }
}
