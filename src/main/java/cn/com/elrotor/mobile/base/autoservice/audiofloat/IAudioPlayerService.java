/*
 * ARouter provider for the audio player, reached by AudioFloatView at "/audio/audioplayerservice".
 * The play state is exposed as LiveData so views can observe it.
 */
package cn.com.elrotor.mobile.base.autoservice.audiofloat;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAudioPlayerService extends IProvider {

    void startAudio(Context context, AudioFloatBean data);

    void startAudio();

    void closeAudio();

    String getPlayId();

    /** 1 playing, 2 paused, 0 otherwise. */
    MutableLiveData<Integer> getPlayState();

    /**
     * AudioFloatView treats null as no current audio: it does not show, and an attached bar
     * removes itself.
     */
    AudioFloatBean getAudioData();

    void pause();

    void resume();

    void stop();
}
