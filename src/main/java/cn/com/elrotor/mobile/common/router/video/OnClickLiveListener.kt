package cn.com.elrotor.mobile.common.router.video

fun interface OnClickLiveListener {
    fun onClickLive()
}
