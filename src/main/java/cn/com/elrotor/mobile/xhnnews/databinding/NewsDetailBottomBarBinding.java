package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding of layout news_detail_bottom_bar (included as bottom_bar in activity_news_detail).
 */
public final class NewsDetailBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewSwitcher switcher;
    public final TextView commentNumber;
    public final ImageView commentIcon;
    public final TextView commentText;
    public final LinearLayout commentLayout;
    public final LinearLayout likeLayout;
    public final ImageView likeIcon;
    public final TextView likeNumber;
    public final TextView share;
    public final ImageView emojiComment;
    public final FrameLayout commentButton;
    public final TextView backToContent;

    private NewsDetailBottomBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        switcher = rootView.findViewById(R.id.switcher);
        commentNumber = rootView.findViewById(R.id.comment_number);
        commentIcon = rootView.findViewById(R.id.comment_icon);
        commentText = rootView.findViewById(R.id.comment_text);
        commentLayout = rootView.findViewById(R.id.comment_layout);
        likeLayout = rootView.findViewById(R.id.like_layout);
        likeIcon = rootView.findViewById(R.id.like_icon);
        likeNumber = rootView.findViewById(R.id.like_number);
        share = rootView.findViewById(R.id.share);
        emojiComment = rootView.findViewById(R.id.emoji_comment);
        commentButton = rootView.findViewById(R.id.comment_button);
        backToContent = rootView.findViewById(R.id.back_to_content);
    }

    @NonNull
    public static NewsDetailBottomBarBinding bind(@NonNull View root) {
        return new NewsDetailBottomBarBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
