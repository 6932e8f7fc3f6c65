package cn.com.elrotor.mobile.common.router.video

fun interface OnClickVideoSwitchListener {
    fun onClickSwitch()
}
