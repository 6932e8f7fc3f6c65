package cn.com.elrotor.mobile.common.router.video

fun interface OnClickVideoShareListener {
    fun onClickShare()
}
