package cn.com.elrotor.mobile.wxhn.speech.mp3player

/**
 * Play-state callbacks of ManagedMediaPlayer.
 */
interface MediaPlayStateListener {
    fun onCompletion()
    fun pause()
    fun start()
    fun stop()
}
