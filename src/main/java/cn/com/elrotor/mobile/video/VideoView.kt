package cn.com.elrotor.mobile.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.VideoPackage

import com.bumptech.glide.Glide

/**
 * The video area: a surface for VideoPlayer, the cover and title before playing, a play mark, a
 * message line and a full-screen button. A click on the view itself is left to its click listener.
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val surfaceView: SurfaceView
    private val cover: ImageView
    private val title: TextView
    private val liveMark: TextView
    private val playMark: ImageView
    private val message: TextView
    private val fullScreenButton: ImageView
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        setBackgroundColor(Color.BLACK)
        LayoutInflater.from(context).inflate(R.layout.video_view, this, true)
        surfaceView = findViewById<SurfaceView>(R.id.video_surface)!!
        cover = findViewById<ImageView>(R.id.video_cover)!!
        title = findViewById<TextView>(R.id.video_title)!!
        liveMark = findViewById<TextView>(R.id.video_live_mark)!!
        playMark = findViewById<ImageView>(R.id.video_play)!!
        message = findViewById<TextView>(R.id.video_message)!!
        fullScreenButton = findViewById<ImageView>(R.id.video_fullscreen)!!
        fullScreenButton.setOnClickListener { VideoPlayer.getInstance().toggleFullScreen() }
    }

    fun setPreData(videoPackage: VideoPackage) {
        val video = videoPackage.video
        title.text = video?.title ?: ""
        title.visibility = if (video?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(context).load(video?.pic).into(cover)
        showCover()
    }

    internal fun setLive(live: Boolean) {
        liveMark.visibility = if (live) View.VISIBLE else View.GONE
    }

    internal fun showCover() {
        cover.visibility = View.VISIBLE
        playMark.visibility = View.VISIBLE
        message.visibility = View.GONE
    }

    internal fun showLoading() {
        playMark.visibility = View.GONE
        message.setText(R.string.video_view_loading)
        message.visibility = View.VISIBLE
    }

    internal fun showPlaying() {
        cover.visibility = View.GONE
        playMark.visibility = View.GONE
        message.visibility = View.GONE
    }

    internal fun showPaused() {
        playMark.visibility = View.VISIBLE
        message.visibility = View.GONE
    }

    internal fun showMessage(resId: Int) {
        cover.visibility = View.VISIBLE
        playMark.visibility = View.VISIBLE
        message.setText(resId)
        message.visibility = View.VISIBLE
    }

    internal fun showFullScreen(fullScreen: Boolean) {
        fullScreenButton.setImageResource(if (fullScreen) R.mipmap.video_fullscreen_exit else R.mipmap.video_fullscreen)
    }

    /**
     * Sizes the surface to the video's aspect ratio inside this view.
     */
    internal fun fitVideo(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        if (width == 0 || height == 0 || this.width == 0 || this.height == 0) {
            return
        }
        val scale = minOf(this.width.toFloat() / width, this.height.toFloat() / height)
        surfaceView.layoutParams = LayoutParams((width * scale).toInt(), (height * scale).toInt(), Gravity.CENTER)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { fitVideo(videoWidth, videoHeight) }
    }
}
