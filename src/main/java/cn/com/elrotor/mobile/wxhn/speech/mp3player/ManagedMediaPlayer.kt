/*
 * Extends MediaPlayer so that it tracks its own lifecycle status and reports play-state changes to
 * an optional MediaPlayStateListener. Status changes only inside the overridden start, pause,
 * stop, reset and setDataSource methods and the completion callback, so prepare and release leave
 * it unchanged.
 */
package cn.com.elrotor.mobile.wxhn.speech.mp3player

import android.media.MediaPlayer

class ManagedMediaPlayer(): MediaPlayer(), MediaPlayer.OnCompletionListener {

    private var status: Status = Status.IDLE
    private var completionListener: MediaPlayer.OnCompletionListener? = null

    private var playStateListener: MediaPlayStateListener? = null


    fun getStatus(): Status {
        return status
    }

    fun isCompleted(): Boolean {
        return status == Status.COMPLETED
    }
    enum class Status {
        IDLE, INITIALIZED, STARTED, PAUSED, STOPPED, COMPLETED
    }

    /**
     * Registers itself with the superclass so that a completion always sets COMPLETED first. The
     * overridden setOnCompletionListener below only stores an outside listener, and onCompletion
     * forwards to it.
     */
    init {
        super.setOnCompletionListener(this)
    }

    fun setPlayStateListener(playStateListener: MediaPlayStateListener) {
        this.playStateListener = playStateListener
    }

    fun setStatus(status: Status) {
        this.status = status
    }

    override fun onCompletion(mp: MediaPlayer) {
        status = Status.COMPLETED
        if (completionListener != null) {
            completionListener!!.onCompletion(mp)
        }
        if(playStateListener!=null){
            playStateListener!!.onCompletion()
        }
    }

    override fun pause() {
        super.pause()
        status = Status.PAUSED
        if(playStateListener!=null){
            playStateListener!!.pause()
        }
    }

    override fun reset() {
        super.reset()
        status = Status.IDLE
    }

    /**
     * The listener's start is called here as well as in start, so it fires once when a source is
     * set and again when playback actually begins.
     */
    override fun setDataSource(path: String) {
        super.setDataSource(path)
        status = Status.INITIALIZED
        if(playStateListener!=null){
            playStateListener!!.start()
        }
    }

    override fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        completionListener = listener
    }

    override fun start() {
        super.start()
        status = Status.STARTED
        if(playStateListener!=null){
            playStateListener!!.start()
        }
    }

    override fun stop() {
        super.stop()
        status = Status.STOPPED
        if(playStateListener!=null){
            playStateListener!!.stop()
        }
    }
}
