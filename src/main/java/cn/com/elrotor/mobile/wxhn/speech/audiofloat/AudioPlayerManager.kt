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

/**
 * Plays an AudioFloatBean through Mp3Player: its audioUrl directly, or else its content text
 * synthesised by TextToSpeech into a cache file. Play state: 1 playing, 2 paused, 0 otherwise.
 */
class AudioPlayerManager private constructor() {

    companion object {
        val instance: AudioPlayerManager? by lazy { AudioPlayerManager() }
    }

    private val state = MutableLiveData<Int>(0)
    private var current: AudioFloatBean? = null
    private val player = Mp3Player.getInstance()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var tts: TextToSpeech? = null
    private var ttsReady = false
    private var utteranceId = ""
    private var utteranceCount = 0

    init {
        // Mp3Player hands its listener only to players it creates afterwards, so it is set first.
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
        cancelSynthesis()
        player.releasePlayer()
        current = bean
        state.value = 0
        if (bean.audioUrl.isNotEmpty()) {
            player.playAudio(bean)
        } else if (tts == null) {
            ttsReady = false
            tts = TextToSpeech(BaseApplication.INSTANCE) { status -> mainHandler.post { onTtsInit(status) } }
        } else if (ttsReady) {
            synthesize()
        }
    }

    /**
     * Continues the current audio: resumes it when paused, plays it again when stopped or finished.
     */
    fun start() {
        when (state.value) {
            1 -> return
            2 -> resume()
            else -> current?.let { play(it) }
        }
    }

    fun close() {
        cancelSynthesis()
        player.releasePlayer()
        current = null
        // Float views see the closed audio through this state change and remove themselves.
        state.value = 0
    }

    fun pause() {
        player.pausePlayback()
    }

    fun resume() {
        player.resumePlayback()
    }

    fun stop() {
        cancelSynthesis()
        player.stopPlayback()
    }

    fun getAudioData(): AudioFloatBean? {
        return current
    }

    fun getPlayState(): MutableLiveData<Int> {
        return state
    }

    private fun onTtsInit(status: Int) {
        val engine = tts ?: return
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
                mainHandler.post { onSynthesized(id) }
            }

            override fun onError(id: String?) {
                mainHandler.post { if (id == utteranceId) MyToast.show("语音合成失败") }
            }
        })
        synthesize()
    }

    private fun synthesize() {
        val text = current?.content
        if (text.isNullOrEmpty()) {
            MyToast.show("语音播报获取失败")
            return
        }
        utteranceCount++
        utteranceId = "tts_$utteranceCount"
        val input = text.take(TextToSpeech.getMaxSpeechInputLength())
        if (tts!!.synthesizeToFile(input, null, ttsFile(), utteranceId) != TextToSpeech.SUCCESS) {
            utteranceId = ""
            MyToast.show("语音合成失败")
        }
    }

    private fun onSynthesized(id: String?) {
        val bean = current
        if (id != utteranceId || bean == null) {
            return
        }
        utteranceId = ""
        bean.audioUrl = ttsFile().absolutePath
        player.playAudio(bean)
    }

    private fun cancelSynthesis() {
        if (utteranceId.isNotEmpty()) {
            utteranceId = ""
            tts?.stop()
        }
    }

    private fun ttsFile(): File {
        return File(BaseApplication.INSTANCE.cacheDir, "tts_audio.wav")
    }
}
