/*
 * Holds typed references to the views of the news detail screen, each looked up once by id under a
 * LinearLayout root. bind() casts the view it receives, so any other root type throws
 * ClassCastException. The constructor resolves each child and reaches the video audio icon and
 * animation through the video_audio container. It wraps the bottom_bar and top_bar subtrees in
 * their own bindings. An id absent from the layout leaves its field null, except for video_audio,
 * bottom_bar and top_bar, whose results are used at once, so their absence throws during
 * construction.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.video.VideoView;
import cn.com.elrotor.mobile.xhnnews.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNewsDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout topContainer;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final VideoView videoView;
    public final FrameLayout videoContainer, videoAudio, tipsContainer;
    public final TextView videoBack, videoHide, videoShare;
    public final ImageView videoAudioIcon;
    public final LottieAnimationView videoAudioAnim;
    public final NewsDetailBottomBarBinding bottomBar;
    public final NewsDetailTopBarBinding topBar;

    private ActivityNewsDetailBinding(LinearLayout root) {
        rootView = root;
        topContainer = root.findViewById(R.id.top_container);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        videoView = root.findViewById(R.id.video_view);
        videoContainer = root.findViewById(R.id.video_container);
        videoBack = root.findViewById(R.id.video_back);
        videoHide = root.findViewById(R.id.video_hide);
        videoShare = root.findViewById(R.id.video_share);
        videoAudio = root.findViewById(R.id.video_audio);
        // Searched inside video_audio rather than from the root, so these resolve to the icon and
        // animation of this container even though the top bar uses the same audio_icon and
        // audio_anim ids.
        videoAudioIcon = videoAudio.findViewById(R.id.audio_icon);
        videoAudioAnim = videoAudio.findViewById(R.id.audio_anim);
        tipsContainer = root.findViewById(R.id.tips_container);
        // The bar bindings cast their root to LinearLayout, so both included bars must have
        // LinearLayout roots.
        bottomBar = NewsDetailBottomBarBinding.bind(root.findViewById(R.id.bottom_bar));
        topBar = NewsDetailTopBarBinding.bind(root.findViewById(R.id.top_bar));
    }

    public static ActivityNewsDetailBinding bind(View root) {
        return new ActivityNewsDetailBinding((LinearLayout) root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
