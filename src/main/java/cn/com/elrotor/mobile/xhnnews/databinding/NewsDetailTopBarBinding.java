/*
 * Gives typed access to the top bar's back, share and show-video buttons, and to the icon and
 * animation inside its audio button, all found once by id. The icon and animation are searched
 * inside the audio container, so a layout without the audio id makes the constructor throw. Other
 * missing ids leave their fields null.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnnews.R;

import com.airbnb.lottie.LottieAnimationView;

/** Binding of news_detail_top_bar, whose root is the action bar itself. */
public final class NewsDetailTopBarBinding implements ViewBinding {
    public final LinearLayout actionBarLayout;
    public final TextView showVideo, back, share;
    public final FrameLayout audio;
    public final ImageView audioIcon;
    public final LottieAnimationView audioAnim;

    private NewsDetailTopBarBinding(LinearLayout root) {
        actionBarLayout = root;
        showVideo = root.findViewById(R.id.show_video);
        back = root.findViewById(R.id.back);
        audio = root.findViewById(R.id.audio);
        share = root.findViewById(R.id.share);
        audioIcon = audio.findViewById(R.id.audio_icon);
        audioAnim = audio.findViewById(R.id.audio_anim);
    }

    public static NewsDetailTopBarBinding bind(View root) {
        return new NewsDetailTopBarBinding((LinearLayout) root);
    }

    @Override
    public LinearLayout getRoot() {
        return actionBarLayout;
    }
}
