/*
 * Declares an ARouter provider that owns a video player view. A caller binds a context or
 * activity, attaches the view to a container, then starts playback with play or startPlayer. It
 * can then check the player's readiness and playing state, pause, resume or stop it, and release
 * it when finished. The zhuanti and newsDetail flags, plus the listeners, set how the player
 * behaves in each screen.
 */
package cn.com.elrotor.mobile.common.router.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import cn.com.elrotor.mobile.common.beans.VideoPackage

import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoPlayerService : IProvider {

    // 附加视频 view 到指定的 container 当中
    fun attachToContainer(context: Context?, viewGroup: ViewGroup)

    fun getPlayerView():View?
    // 起播放
    fun play(
             videoPackage: VideoPackage,
              onClickVideoShareListener: OnClickVideoShareListener?,
              onClickVideoSwitchListener: OnClickVideoSwitchListener?,
              onClickVideoBackListener: OnClickVideoBackListener?,
              onClickTTSListener: OnClickTTSListener?,

              onClickVideoCloseUpListener: OnClickVideoCloseUpListener?
    )

    //  播放
    fun startPlayer(
        context: Context?,
        viewGroup: ViewGroup,
        isLiveVideo: Boolean)
    // 释放播放器
    fun releasePlayer(context: Context?)

    // 获取视频 view
    fun getVideoView(): View?

    // 播放器是否准备好
    fun isPlayerReady():Boolean

    // 绑定 Activity
    fun bindActivity(activity: Activity)

    // 添加播放监听事件
    fun addPlayListener(videoPlayListener: VideoPlayListener)


    // 是否正在播放
    fun isPlaying():Boolean

    /**
     * 是否专题
     */
    fun setZhuanti(isZhuanti: Boolean)


    /**
     * 是否 newsDetail
     */
    fun setNewsDetail(isNewsDetail: Boolean)

    // 终止播放
    fun stopPlayback()

    // 绑定 Context
    fun attachContext(context: Context?)
    // 播放器暂停播放
    fun pause()

    // 播放器继续播放
    fun resume()

    // 设置直播点击监听
    fun setOnClickLiveListener(onClickLiveListener: OnClickLiveListener)

    /**
     * Nullable, so callers must handle the case where no context has been attached.
     */
    fun getContext(): Context?
}
