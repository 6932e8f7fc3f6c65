package cn.com.elrotor.mobile.common.router.video

fun interface OnClickTTSListener {
    fun onClickTTS()
}
