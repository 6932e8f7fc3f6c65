/*
 * Gives typed access to the bottom bar of the news detail screen: the comment, like, share, emoji
 * and back-to-content controls, their counters and a ViewSwitcher, all found once by id under a
 * LinearLayout root. bind() casts the view it gets, so any other root type throws
 * ClassCastException. A null view fails in the constructor, and an id missing from the layout
 * leaves its field null.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnnews.R;

public final class NewsDetailBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewSwitcher switcher;
    public final TextView commentNumber, commentText, likeNumber, share, backToContent;
    public final ImageView commentIcon, likeIcon, emojiComment;
    public final LinearLayout commentLayout, likeLayout;
    public final FrameLayout commentButton;

    private NewsDetailBottomBarBinding(LinearLayout root) {
        rootView = root;
        switcher = root.findViewById(R.id.switcher);
        commentNumber = root.findViewById(R.id.comment_number);
        commentIcon = root.findViewById(R.id.comment_icon);
        commentText = root.findViewById(R.id.comment_text);
        commentLayout = root.findViewById(R.id.comment_layout);
        likeLayout = root.findViewById(R.id.like_layout);
        likeIcon = root.findViewById(R.id.like_icon);
        likeNumber = root.findViewById(R.id.like_number);
        share = root.findViewById(R.id.share);
        emojiComment = root.findViewById(R.id.emoji_comment);
        commentButton = root.findViewById(R.id.comment_button);
        backToContent = root.findViewById(R.id.back_to_content);
    }

    public static NewsDetailBottomBarBinding bind(View root) {
        return new NewsDetailBottomBarBinding((LinearLayout) root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
