/*
 * Plays one audio URL at a time through a single shared, lazily created ManagedMediaPlayer, and
 * shows a toast when a source cannot be loaded or played. playAudio resets the player and sets the
 * new source, prepareAsync loads it, and onPrepared starts playback. Pause, resume and stop act
 * only when the player is in a status that allows them. An error releases and drops the player, so
 * the next playAudio builds a fresh one and attaches the stored play-state listener to it.
 */
package cn.com.elrotor.mobile.wxhn.speech.mp3player

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.PowerManager
import android.util.Log

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatBean
import cn.com.elrotor.mobile.base.widget.MyToast

import java.io.IOException

class Mp3Player : MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private val tag: String = "Mp3Player"

    private var mediaPlayer: ManagedMediaPlayer? = null

    private var playStateListener: MediaPlayStateListener? = null

    companion object {
        private var instance: Mp3Player? = null
        /**
         * Creates the instance on the first call, under a lock on the class, so concurrent first
         * calls share one object.
         */
        fun getInstance(): Mp3Player {
            synchronized(Mp3Player::class.java) {
                if (instance == null) {
                    instance =
                        Mp3Player()
                }
            }
            return instance!!
        }

        private fun showResourceError() {
            MyToast.show("资源错误,请稍后重试")
        }
        private fun showPlayError() {
            MyToast.show("该资源无法播放")
        }
    }


    fun getMediaPlayer(): MediaPlayer? {
        return mediaPlayer
    }

    /**
     * With no player this reports STOPPED, so pausePlayback, resumePlayback and stopPlayback then
     * do nothing.
     */
    private fun getPlayerStatus(): ManagedMediaPlayer.Status {
        return if (mediaPlayer != null) {
            mediaPlayer!!.getStatus()
        } else {
            ManagedMediaPlayer.Status.STOPPED
        }
    }

    private fun createPlayer() {
        mediaPlayer = ManagedMediaPlayer().apply {
            setWakeMode(BaseApplication.INSTANCE, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnCompletionListener(this@Mp3Player)
            setOnPreparedListener(this@Mp3Player)
            setOnErrorListener(this@Mp3Player)
            // The listener set before creation is attached here; setPlayStateListener passes a
            // later one to the existing player.
            playStateListener?.let {
                setPlayStateListener(it)
            }
        }
    }

    fun pausePlayback() {
        if (getPlayerStatus() == ManagedMediaPlayer.Status.STARTED) {
            mediaPlayer?.pause()
        }
    }


    fun playAudio(source: AudioFloatBean?) {
        if (source == null) {
            Log.e(tag, "没有可用资源")
            return
        }

        if(mediaPlayer == null){
            createPlayer()
        }
        // reset returns the player to IDLE, which setDataSource requires, whether it was playing,
        // paused, stopped or completed.
        mediaPlayer!!.reset()

        prepareSource(source.audioUrl)
    }

    private fun prepareSource(dataSource: String) {
        try {
            mediaPlayer?.let {
                it.setDataSource(dataSource)
                it.prepareAsync()
            }

        } catch (ioException: IOException) {
            ioException.printStackTrace()
            Log.e(tag, "该资源无法播放")
            // If setDataSource throws, prepareAsync is skipped and the player stays IDLE after the
            // reset, so nothing starts.
            Handler().post { showPlayError() }
        }
    }


    fun releasePlayer() {
        if (mediaPlayer == null) {
            return
        }

        Log.d(tag, "release")
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun resumePlayback() {
        if (getPlayerStatus() == ManagedMediaPlayer.Status.PAUSED) {
            startPlayback()
        }

    }

    /**
     * The listener is stored so that a player created later receives it, and it is passed at once
     * to the current player, if there is one.
     */
    fun setPlayStateListener(playStateListener: MediaPlayStateListener) {
        this.playStateListener = playStateListener
        mediaPlayer?.setPlayStateListener(playStateListener)
    }

    fun startPlayback() {
        mediaPlayer?.start()
    }

    /**
     * Calls stop only from STARTED, PAUSED or COMPLETED. A player that is still IDLE or
     * INITIALIZED, for example one that is still preparing, is left alone.
     */
    fun stopPlayback() {
        if (getPlayerStatus() == ManagedMediaPlayer.Status.STARTED ||
            getPlayerStatus() == ManagedMediaPlayer.Status.PAUSED ||
            getPlayerStatus() == ManagedMediaPlayer.Status.COMPLETED
        ) {
            mediaPlayer?.stop()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {

    }

    /**
     * After logging and posting a toast, this releases and forgets the player, then tells the
     * listener that playback stopped.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            Log.e(tag, "MediaPlayer onError what $what extra $extra")
            Handler().post { showResourceError() }
            releasePlayer()
            playStateListener?.stop()
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        startPlayback()
    }
}
