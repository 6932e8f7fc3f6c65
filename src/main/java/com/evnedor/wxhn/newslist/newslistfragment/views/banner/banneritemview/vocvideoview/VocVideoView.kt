package com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import cn.com.elrotor.mobile.common.utils.CommonTools

/**
 * A banner page that plays a video: tap the cover to play, tap again to stop. When the video ends
 * the banner moves on through [GoNextInterface].
 */
@SuppressLint("ViewConstructor")
class VocVideoView(context: Context, private val videoUrl: String, cover: String?, private val goNext: GoNextInterface?) : FrameLayout(context) {

    interface GoNextInterface {
        fun scrollToNext()
    }

    private val videoView = VideoView(context)
    private val coverView = ImageView(context)
    private val playMark = TextView(context)

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playMark.text = "▶"
        playMark.textSize = 36f
        playMark.setTextColor(Color.WHITE)
        addView(playMark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        CommonTools.loadImage(context, cover, coverView)
        setOnClickListener { if (playing === this) stop() else play() }
        videoView.setOnCompletionListener {
            stop()
            goNext?.scrollToNext()
        }
        videoView.setOnErrorListener { _, _, _ ->
            stop()
            true
        }
    }

    fun play() {
        playing?.stop()
        playing = this
        coverView.visibility = GONE
        playMark.visibility = GONE
        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.start()
    }

    fun stop() {
        videoView.stopPlayback()
        coverView.visibility = VISIBLE
        playMark.visibility = VISIBLE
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
