/*
 * Adds one float bar per activity at the bottom of the content frame when the ARouter audio
 * service has current audio, and hide removes it. While attached, the bar observes the service's
 * play state forever. Each change updates the title and the play/pause icon, or removes the bar
 * once the service has no audio data. Detaching removes the observer, so the service's LiveData
 * stops referencing the view. The play button pauses, resumes or starts depending on the state,
 * and the close button calls closeAudio.
 */
package cn.com.elrotor.mobile.base.autoservice.audiofloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.mobile.base.R;

/** A bar at the bottom of an activity showing the current audio (title, play/pause, close); it goes once the audio is closed. */
public class AudioFloatView extends LinearLayout implements Observer<Integer> {

    private final IAudioPlayerService service;
    private final TextView title;
    private final ImageView play;

    public static void show(Activity activity) {
        IAudioPlayerService service = (IAudioPlayerService) ARouter.getInstance().build("/audio/audioplayerservice").navigation();
        // The id lookup makes show idempotent: a second call while a bar exists adds nothing.
        if (service == null || service.getAudioData() == null || activity.findViewById(R.id.audio_float_view) != null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.audio_float_height), Gravity.BOTTOM);
        // Full width, with a fixed height, pinned to the bottom above a margin; both sizes come
        // from dimension resources.
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.audio_float_margin_bottom);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(new AudioFloatView(activity, service), params);
    }

    public static void hide(Activity activity) {
        View view = activity.findViewById(R.id.audio_float_view);
        // Removing the bar from its parent detaches it, and detaching unregisters its state
        // observer.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private AudioFloatView(Activity activity, IAudioPlayerService service) {
        super(activity);
        this.service = service;
        // This fixed id is how show and hide find an existing bar in the activity.
        setId(R.id.audio_float_view);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xE6333333);
        // A clickable view consumes touches, so taps on the bar do not reach the content beneath
        // it.
        setClickable(true);
        inflate(activity, R.layout.audio_float_view, this);
        title = findViewById(R.id.audio_float_title);
        play = findViewById(R.id.audio_float_play);
        play.setOnClickListener(v -> {
            // State 1 (playing) pauses and 2 (paused) resumes; null or any other value, such as 0,
            // starts the current audio.
            Integer state = service.getPlayState().getValue();
            if (state != null && state == 1) {
                service.pause();
            } else if (state != null && state == 2) {
                service.resume();
            } else {
                service.startAudio();
            }
        });
        findViewById(R.id.audio_float_close).setOnClickListener(v -> service.closeAudio());
    }

    @Override
    public void onChanged(Integer state) {
        AudioFloatBean data = service.getAudioData();
        if (data == null) {
            // Removal is posted so it runs after the current LiveData dispatch returns; detaching
            // then removes this observer.
            post(() -> {
                // The parent check covers a bar that hide or an earlier posted removal already
                // took out.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
            return;
        }
        title.setText(data.title);
        // Shows the pause icon only while playing (state 1); paused, stopped or null shows the
        // play icon.
        play.setImageResource(state != null && state == 1 ? R.mipmap.audio_float_pause : R.mipmap.audio_float_play);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever delivers the current state at once if one is set, so the bar is filled in
        // right after it is attached.
        service.getPlayState().observeForever(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        service.getPlayState().removeObserver(this);
        super.onDetachedFromWindow();
    }
}
