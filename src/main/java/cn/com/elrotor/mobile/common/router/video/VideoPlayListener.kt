package cn.com.elrotor.mobile.common.router.video

fun interface VideoPlayListener {
    fun onPlayStateChanged(playing: Boolean)
}
