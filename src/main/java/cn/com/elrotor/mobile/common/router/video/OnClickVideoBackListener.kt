package cn.com.elrotor.mobile.common.router.video

fun interface OnClickVideoBackListener {
    fun onClickBack()
}
