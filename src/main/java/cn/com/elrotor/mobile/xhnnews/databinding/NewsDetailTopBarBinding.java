package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnnews.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout news_detail_top_bar (included as top_bar in activity_news_detail).
 */
public final class NewsDetailTopBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout actionBarLayout;
    public final TextView showVideo;
    public final TextView back;
    public final FrameLayout audio;
    public final TextView share;
    public final ImageView audioIcon;
    public final LottieAnimationView audioAnim;

    private NewsDetailTopBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        actionBarLayout = rootView.findViewById(R.id.action_bar_layout);
        showVideo = rootView.findViewById(R.id.show_video);
        back = rootView.findViewById(R.id.back);
        audio = rootView.findViewById(R.id.audio);
        share = rootView.findViewById(R.id.share);
        audioIcon = rootView.findViewById(R.id.audio_icon);
        audioAnim = rootView.findViewById(R.id.audio_anim);
    }

    @NonNull
    public static NewsDetailTopBarBinding bind(@NonNull View root) {
        return new NewsDetailTopBarBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
