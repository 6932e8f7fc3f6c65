package cn.com.elrotor.mobile.wxhn.speech.audiofloat

import android.content.Context

import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatBean
import cn.com.elrotor.mobile.base.autoservice.audiofloat.IAudioPlayerService
import cn.com.elrotor.mobile.base.util.Tools

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered under this path so callers can obtain the service through ARouter by path alone.
 */
@Route(path = "/audio/audioplayerservice")
class AudioPlayerService : IAudioPlayerService {

    override fun init(context: Context?) {
    }

    override fun startAudio(context: Context?, data: AudioFloatBean) {
        // The data is handed to the player before the float view is shown. The view only appears
        // when the context is a BaseSlideBackActivity.
        AudioPlayerManager.instance!!.play(data)
        showAudioFloat(context)
    }

    override fun startAudio() {
        AudioPlayerManager.instance!!.start()
    }

    override fun closeAudio() {
        AudioPlayerManager.instance!!.close()
    }

    // Shows the floating audio view on slide-back activities, except on big screens
    private fun showAudioFloat(context: Context?) {
        if (context != null && context is BaseSlideBackActivity && !Tools.isBigScreen()) {
            context.showAudioFloatView(true)
        }
    }

    /**
     * Id of the current audio, or an empty string if there is none.
     */
    override fun getPlayId(): String {
        // Returns an empty string rather than null when no audio data is held.
        return AudioPlayerManager.instance!!.getAudioData()?.id ?: ""
    }

    /**
     * Play state; 1 while playing, 2 while paused.
     */
    override fun getPlayState(): MutableLiveData<Int> {
        return AudioPlayerManager.instance!!.getPlayState()
    }

    /**
     * Data of the current audio.
     */
    override fun getAudioData(): AudioFloatBean? {
        return AudioPlayerManager.instance!!.getAudioData()
    }

    /**
     * Pauses only while playing.
     */
    override fun pause() {
        // A null instance or a null state value falls through, so nothing is paused.
        if(AudioPlayerManager.instance?.getPlayState()?.value == 1){
            AudioPlayerManager.instance!!.pause()
        }
    }

    /**
     * Resumes only while paused.
     */
    override fun resume() {
        // As in pause(), a null instance or state leaves playback untouched.
        if(AudioPlayerManager.instance?.getPlayState()?.value == 2){
            AudioPlayerManager.instance!!.resume()
        }
    }

    override fun stop() {
        AudioPlayerManager.instance!!.stop()
    }
}
