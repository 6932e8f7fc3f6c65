/*
 * The video area's child views come from a layout. VideoPlayer controls what is visible through
 * show, the full-screen icon through showFullScreen and the surface size through fitVideo. The
 * full-screen button calls the shared player directly. Once a video size is known, the surface is
 * measured to that aspect ratio.
 */
package cn.com.elrotor.mobile.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.VideoPackage

import com.bumptech.glide.Glide

/** The video area of VideoPlayer: surface, cover, play mark, message line and full-screen button. */
class VideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val surfaceView: SurfaceView
    private val cover: ImageView
    private val playMark: ImageView
    private val message: TextView
    private val fullScreenButton: ImageView
    /**
     * Width over height; 0 means the size is unknown and leaves the surface at its normal measure.
     */
    private var ratio = 0f

    init {
        setBackgroundColor(Color.BLACK)
        inflate(context, R.layout.video_view, this)
        surfaceView = findViewById(R.id.video_surface)
        cover = findViewById(R.id.video_cover)
        playMark = findViewById(R.id.video_play)
        message = findViewById(R.id.video_message)
        fullScreenButton = findViewById(R.id.video_fullscreen)
        fullScreenButton.setOnClickListener { VideoPlayer.getInstance().toggleFullScreen() }
    }

    fun setPreData(videoPackage: VideoPackage) {
        Glide.with(context).load(videoPackage.video.cover).into(cover)
        // The starting state shows the cover and play mark, with no message.
        show(true, true)
    }

    internal fun show(showCover: Boolean, showPlay: Boolean, messageId: Int = 0) {
        cover.visibility = if (showCover) VISIBLE else GONE
        playMark.visibility = if (showPlay) VISIBLE else GONE
        // A message id of 0 hides the line; any other id shows that string.
        message.visibility = if (messageId != 0) VISIBLE else GONE
        if (messageId != 0) message.setText(messageId)
    }

    internal fun showFullScreen(fullScreen: Boolean) {
        fullScreenButton.setImageResource(if (fullScreen) R.mipmap.video_fullscreen_exit else R.mipmap.video_fullscreen)
    }

    internal fun fitVideo(width: Int, height: Int) {
        // A zero height leaves the ratio at 0 instead of dividing by zero.
        ratio = if (height > 0) width.toFloat() / height else 0f
        requestLayout()
    }

    // Keeps the video's aspect ratio: the surface is centred at the largest size that fits.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0) {
            // For example, a 1080x1080 area with a 16:9 video (ratio 1.78) gives w = min(1080,
            // 1920) = 1080 and h = min(1080, 607) = 607.
            val w = minOf(measuredWidth, (measuredHeight * ratio).toInt())
            val h = minOf(measuredHeight, (measuredWidth / ratio).toInt())
            // Only the surface is measured again; the frame keeps the size the first pass gave it.
            surfaceView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        }
    }
}
