package cn.com.elrotor.mobile.base.autoservice.audiofloat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.mobile.base.R;

/**
 * A bar at the bottom of an activity's content showing the current audio: title, play/pause and close.
 * It follows the play state and removes itself once the audio is closed.
 */
public class AudioFloatView extends LinearLayout implements Observer<Integer> {

    private final IAudioPlayerService service;
    private final TextView title;
    private final ImageView play;

    public static void show(Activity activity) {
        IAudioPlayerService service = (IAudioPlayerService) ARouter.getInstance().build("/audio/audioplayerservice").navigation();
        if (service == null || service.getAudioData() == null || activity.findViewById(R.id.audio_float_view) != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.audio_float_height), Gravity.BOTTOM);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.audio_float_margin_bottom);
        content.addView(new AudioFloatView(activity, service), params);
    }

    public static void hide(Activity activity) {
        View view = activity.findViewById(R.id.audio_float_view);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private AudioFloatView(Context context, IAudioPlayerService service) {
        super(context);
        this.service = service;
        setId(R.id.audio_float_view);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.audio_float_bg);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.audio_float_view, this, true);
        title = findViewById(R.id.audio_float_title);
        play = findViewById(R.id.audio_float_play);
        play.setOnClickListener(v -> togglePlay());
        findViewById(R.id.audio_float_close).setOnClickListener(v -> service.closeAudio());
    }

    private void togglePlay() {
        Integer state = service.getPlayState().getValue();
        if (state != null && state == 1) {
            service.pause();
        } else if (state != null && state == 2) {
            service.resume();
        } else {
            service.startAudio();
        }
    }

    @Override
    public void onChanged(Integer state) {
        AudioFloatBean data = service.getAudioData();
        if (data == null) {
            post(() -> {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
            return;
        }
        title.setText(data.title);
        play.setImageResource(state != null && state == 1 ? R.mipmap.audio_float_pause : R.mipmap.audio_float_play);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        service.getPlayState().observeForever(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        service.getPlayState().removeObserver(this);
        super.onDetachedFromWindow();
    }
}
