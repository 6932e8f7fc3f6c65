/*
 * A frame stacks a video under a centre-cropped cover image; play hides the cover and starts the
 * stream, and stop ends playback and shows the cover again. A companion field shared by every
 * instance records the view now playing, so play first stops any other view. Stop, completion,
 * error and detaching from the window clear that field, and isVideoPlaying reads it.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import cn.com.elrotor.mobile.common.utils.CommonTools

/** A banner video page: tap the cover to play, tap again to stop; at its end the banner moves on. */
@SuppressLint("ViewConstructor")
class VocVideoView(context: Context, private val videoUrl: String, cover: String?, goNext: GoNextInterface) : FrameLayout(context) {

    interface GoNextInterface {
        fun scrollToNext()
    }

    private val videoView = VideoView(context)
    private val coverView = ImageView(context)

    init {
        addView(videoView)
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        CommonTools.loadImage(context, cover, coverView)
        // The same click toggles: it stops when this view holds the shared playing slot and starts
        // otherwise.
        setOnClickListener { if (playing === this) stop() else play() }
        videoView.setOnCompletionListener {
            stop()
            goNext.scrollToNext()
        }
        // Returning true marks the error handled, so VideoView shows no dialog of its own and the
        // cover comes back.
        videoView.setOnErrorListener { _, _, _ -> stop(); true }
    }

    private fun play() {
        // Stopping the previous view first keeps at most one banner video playing at a time.
        playing?.stop()
        playing = this
        coverView.visibility = GONE
        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.start()
    }

    private fun stop() {
        videoView.stopPlayback()
        coverView.visibility = VISIBLE
        // Cleared only when this view owns the slot, so stopping an idle view leaves another
        // view's playback recorded.
        if (playing === this) playing = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (playing === this) stop()
    }

    companion object {
        private var playing: VocVideoView? = null

        @JvmStatic
        fun isVideoPlaying(): Boolean = playing != null
    }
}
