/*
 * Callbacks through which a player reports start, pause, stop and completion.
 */
package cn.com.elrotor.mobile.wxhn.speech.mp3player

interface MediaPlayStateListener {
    fun onCompletion()
    fun pause()
    fun start()
    fun stop()
}
