package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.video.VideoView;
import cn.com.elrotor.mobile.xhnnews.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout activity_news_detail.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout topContainer;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final VideoView videoView;
    public final FrameLayout videoContainer;
    public final TextView videoBack;
    public final TextView videoHide;
    public final TextView videoShare;
    public final FrameLayout videoAudio;
    public final ImageView videoAudioIcon;
    public final LottieAnimationView videoAudioAnim;
    public final FrameLayout tipsContainer;
    public final NewsDetailBottomBarBinding bottomBar;
    public final NewsDetailTopBarBinding topBar;

    private ActivityNewsDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topContainer = rootView.findViewById(R.id.top_container);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        videoView = rootView.findViewById(R.id.video_view);
        videoContainer = rootView.findViewById(R.id.video_container);
        videoBack = rootView.findViewById(R.id.video_back);
        videoHide = rootView.findViewById(R.id.video_hide);
        videoShare = rootView.findViewById(R.id.video_share);
        videoAudio = rootView.findViewById(R.id.video_audio);
        videoAudioIcon = rootView.findViewById(R.id.video_audio_icon);
        videoAudioAnim = rootView.findViewById(R.id.video_audio_anim);
        tipsContainer = rootView.findViewById(R.id.tips_container);
        bottomBar = NewsDetailBottomBarBinding.bind(rootView.findViewById(R.id.bottom_bar));
        topBar = NewsDetailTopBarBinding.bind(rootView.findViewById(R.id.top_bar));
    }

    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View root) {
        return new ActivityNewsDetailBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
