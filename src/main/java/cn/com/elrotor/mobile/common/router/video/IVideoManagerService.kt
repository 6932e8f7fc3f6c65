/*
 * Declares an ARouter provider for video control across the app: it reports whether a video is
 * available to play, pauses and resumes playback for a given context, and returns a name through
 * getManagerName.
 */
package cn.com.elrotor.mobile.common.router.video

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoManagerService : IProvider {
    /**
     * 初始化
     */
    override fun init(context: Context?)

    /**
     * 是否有可播放
     */
    fun hasPlayingVideo(): Boolean

    /**
     * 暂停
     */
    fun onPause(context: Context?)

    /**
     * 恢复
     */
    fun onResume(context: Context?)
    /**
     * 定义一个方法
     * @return 方法返回的字符串
     */
    fun getManagerName(): String

}
