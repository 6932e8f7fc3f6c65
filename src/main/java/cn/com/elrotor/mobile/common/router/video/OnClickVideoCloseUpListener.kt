package cn.com.elrotor.mobile.common.router.video

fun interface OnClickVideoCloseUpListener {
    fun onClickCloseUp()
}
