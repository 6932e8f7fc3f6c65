package cn.com.elrotor.mobile.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.VideoPackage

/**
 * The one video player of the app: a MediaPlayer drawing into the SurfaceView of the VideoView set
 * up last. The player is opened on the first play; full screen moves the VideoView over the
 * activity's content in landscape.
 */
class VideoPlayer private constructor() : SurfaceHolder.Callback {

    companion object {
        private val player = VideoPlayer()

        fun getInstance(): VideoPlayer {
            return player
        }
    }

    private var context: Context? = null
    private var videoPackage: VideoPackage? = null
    private var videoView: VideoView? = null
    private var container: ViewGroup? = null
    private var live = false
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var playWhenPrepared = false
    private var fullScreen = false
    private var smallIndex = 0
    private var smallParams: ViewGroup.LayoutParams? = null
    private var smallOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Binds the player to a video and its view. Set up again with the same view and video, the
     * player keeps its position.
     */
    fun setUp(context: Context, videoPackage: VideoPackage, videoView: VideoView, container: ViewGroup, live: Boolean) {
        if (videoView !== this.videoView || videoPackage.video?.url != this.videoPackage?.video?.url) {
            releaseAll()
            this.videoPackage = videoPackage
            this.videoView = videoView
            videoView.surfaceView.holder.addCallback(this)
        }
        this.context = context
        this.container = container
        this.live = live
        videoView.setLive(live)
    }

    fun onClick() {
        if (isPlaying()) {
            pause()
        } else {
            play()
        }
    }

    fun pause() {
        playWhenPrepared = false
        val mp = mediaPlayer ?: return
        if (prepared && mp.isPlaying) {
            mp.pause()
        }
        videoView?.showPaused()
    }

    /**
     * Continues a video that has been started; one never started stays on its cover.
     */
    fun resume() {
        if (mediaPlayer != null) {
            play()
        }
    }

    fun isPlaying(): Boolean {
        return prepared && mediaPlayer?.isPlaying == true
    }

    /**
     * True when the back press only left full screen.
     */
    fun onBackPressed(): Boolean {
        if (fullScreen) {
            exitFullScreen()
            return true
        }
        return false
    }

    fun release() {
        // Another screen that is still alive has set the player up since: it keeps it.
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return
        }
        releaseAll()
    }

    internal fun toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen()
        } else {
            enterFullScreen()
        }
    }

    private fun play() {
        val view = videoView ?: return
        playWhenPrepared = true
        val mp = mediaPlayer
        if (mp == null) {
            open(view)
        } else if (prepared) {
            mp.start()
            view.showPlaying()
        }
    }

    private fun open(view: VideoView) {
        val url = videoPackage?.video?.url
        if (url.isNullOrEmpty()) {
            view.showMessage(R.string.video_view_error)
            return
        }
        val mp = MediaPlayer()
        mediaPlayer = mp
        prepared = false
        mp.setOnPreparedListener {
            prepared = true
            if (playWhenPrepared) {
                it.start()
                videoView?.showPlaying()
            } else {
                videoView?.showPaused()
            }
        }
        mp.setOnVideoSizeChangedListener { _, width, height -> videoView?.fitVideo(width, height) }
        mp.setOnCompletionListener {
            if (live) {
                videoView?.showMessage(R.string.video_view_live_ended)
            } else {
                videoView?.showCover()
            }
        }
        mp.setOnErrorListener { _, _, _ ->
            releasePlayer()
            videoView?.showMessage(R.string.video_view_error)
            true
        }
        val holder = view.surfaceView.holder
        if (holder.surface != null && holder.surface.isValid) {
            mp.setDisplay(holder)
        }
        mp.setScreenOnWhilePlaying(true)
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
            view.showLoading()
        } catch (e: Exception) {
            e.printStackTrace()
            releasePlayer()
            view.showMessage(R.string.video_view_error)
        }
    }

    private fun enterFullScreen() {
        val activity = context as? Activity ?: return
        val view = videoView ?: return
        val parent = view.parent as? ViewGroup ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        smallIndex = parent.indexOfChild(view)
        smallParams = view.layoutParams
        parent.removeView(view)
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        smallOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        fullScreen = true
        view.showFullScreen(true)
    }

    private fun exitFullScreen() {
        fullScreen = false
        val view = videoView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container?.let { it.addView(view, minOf(smallIndex, it.childCount), smallParams) }
        (context as? Activity)?.let {
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.requestedOrientation = smallOrientation
        }
        view.showFullScreen(false)
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playWhenPrepared = false
    }

    private fun releaseAll() {
        if (fullScreen) {
            exitFullScreen()
        }
        releasePlayer()
        videoView?.surfaceView?.holder?.removeCallback(this)
        videoView = null
        videoPackage = null
        container = null
        context = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The video goes on with sound only until the surface is back (e.g. after full screen).
        mediaPlayer?.setDisplay(null)
    }
}
