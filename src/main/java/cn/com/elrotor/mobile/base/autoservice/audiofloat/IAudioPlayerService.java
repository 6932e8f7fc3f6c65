package cn.com.elrotor.mobile.base.autoservice.audiofloat;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app-wide listen (audio) player, found through ARouter at "/audio/audioplayerservice".
 */
public interface IAudioPlayerService extends IProvider {

    void startAudio(Context context, AudioFloatBean data);

    void startAudio();

    void closeAudio();

    String getPlayId();

    /**
     * 1 while playing, 2 while paused, 0 otherwise.
     */
    MutableLiveData<Integer> getPlayState();

    AudioFloatBean getAudioData();

    void pause();

    void resume();

    void stop();
}
