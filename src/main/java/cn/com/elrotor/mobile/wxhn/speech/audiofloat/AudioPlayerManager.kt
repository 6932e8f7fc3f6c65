/*
 * Plays one audio item at a time and publishes a play state in LiveData: 0 for stopped or
 * finished, 1 for playing, 2 for paused. play() stops and releases whatever was playing. It then
 * either hands the bean straight to Mp3Player or, for text, synthesises the bean's content into
 * one cache WAV file with a TextToSpeech engine that is created on the first text request. When
 * synthesis finishes, the file path is stored in the bean's audioUrl and the bean is played like
 * any other audio. Each synthesis request gets a new utterance id, and engine callbacks act only
 * when their id matches the pending one. Those callbacks are posted to the main looper before they
 * touch current, utterance or the player.
 */
package cn.com.elrotor.mobile.wxhn.speech.audiofloat

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatBean
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.wxhn.speech.mp3player.MediaPlayStateListener
import cn.com.elrotor.mobile.wxhn.speech.mp3player.Mp3Player

import java.io.File
import java.util.Locale

/** Plays an AudioFloatBean through Mp3Player: its audioUrl, or else its text synthesised by TextToSpeech into a file. */
class AudioPlayerManager private constructor() {

    companion object {
        /**
         * Created on first access; the private constructor keeps this the only instance.
         */
        val instance: AudioPlayerManager? by lazy { AudioPlayerManager() }
    }

    /**
     * Written by the listener in init and reset by play() and close(); start() branches on these
     * values.
     */
    private val state = MutableLiveData(0)
    private var current: AudioFloatBean? = null
    private val player = Mp3Player.getInstance()
    private val main = Handler(Looper.getMainLooper())
    /**
     * One fixed file, so each synthesis overwrites the previous output; as a getter it builds a
     * new File object on every access.
     */
    private val ttsFile get() = File(BaseApplication.INSTANCE.cacheDir, "tts_audio.wav")
    private var tts: TextToSpeech? = null
    /**
     * Becomes true only after the engine reports SUCCESS; until then a text play() only records
     * current and waits for onTtsInit to synthesise it.
     */
    private var ttsReady = false
    /**
     * Id of the synthesis now pending, or empty when none is; stop() clears it, so a late onDone
     * or onError for a cancelled request fails the id check.
     */
    private var utterance = ""
    /**
     * Only grows, so ids never repeat: the third request gets "tts_3".
     */
    private var count = 0

    init {
        // Mp3Player hands its listener to its player, existing or created afterwards.
        player.setPlayStateListener(object : MediaPlayStateListener {
            override fun start() {
                state.value = 1
            }

            override fun pause() {
                state.value = 2
            }

            override fun stop() {
                state.value = 0
            }

            override fun onCompletion() {
                state.value = 0
            }
        })
    }

    fun play(bean: AudioFloatBean) {
        // Stopping first clears any pending utterance, so synthesis started for the previous bean
        // cannot start playback of the new one.
        stop()
        player.releasePlayer()
        current = bean
        state.value = 0
        if (bean.audioUrl.isNotEmpty()) {
            player.playAudio(bean)
        } else if (tts == null) {
            tts = TextToSpeech(BaseApplication.INSTANCE) { status -> main.post { onTtsInit(status) } }
        } else if (ttsReady) {
            synthesize()
        }
    }

    // Resumes when paused, plays again when stopped or finished.
    fun start() {
        when (state.value) {
            1 -> return
            2 -> resume()
            else -> current?.let { play(it) }
        }
    }

    fun close() {
        stop()
        player.releasePlayer()
        current = null
        // Float views see the closed audio through this change and remove themselves.
        state.value = 0
    }

    fun pause() {
        player.pausePlayback()
    }

    fun resume() {
        player.resumePlayback()
    }

    fun stop() {
        if (utterance.isNotEmpty()) {
            utterance = ""
            tts?.stop()
        }
        player.stopPlayback()
    }

    fun getAudioData(): AudioFloatBean? {
        return current
    }

    fun getPlayState(): MutableLiveData<Int> {
        return state
    }

    /**
     * Runs on the main thread through the post in the engine's init callback.
     */
    private fun onTtsInit(status: Int) {
        val engine = tts ?: return
        // On failure the engine is shut down and cleared, so the next text play() builds a new one
        // instead of waiting forever.
        if (status != TextToSpeech.SUCCESS) {
            engine.shutdown()
            tts = null
            MyToast.show("语音播报不可用")
            return
        }
        ttsReady = true
        engine.setLanguage(Locale.CHINA)
        engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String?) {
            }

            override fun onDone(id: String?) {
                main.post {
                    val bean = current
                    if (id == utterance && bean != null) {
                        utterance = ""
                        // Writing the WAV path into audioUrl means a later start() after
                        // completion replays the file through the audioUrl branch of play()
                        // without synthesising again.
                        bean.audioUrl = ttsFile.absolutePath
                        player.playAudio(bean)
                    }
                }
            }

            @Deprecated("")
            override fun onError(id: String?) {
                // Only a failure of the current request shows the toast; one from an older id is
                // ignored.
                main.post { if (id == utterance) MyToast.show("语音合成失败") }
            }
        })
        synthesize()
    }

    private fun synthesize() {
        val text = current?.content
        utterance = "tts_" + ++count
        // Text longer than the engine's limit is cut to that limit. Null or empty content, or a
        // non-SUCCESS return, clears the id so nothing waits on it, and shows the failure toast.
        if (text.isNullOrEmpty() || tts!!.synthesizeToFile(text.take(TextToSpeech.getMaxSpeechInputLength()), null, ttsFile, utterance) != TextToSpeech.SUCCESS) {
            utterance = ""
            MyToast.show("语音合成失败")
        }
    }
}
