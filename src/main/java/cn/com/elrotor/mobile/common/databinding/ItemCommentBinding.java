/*
 * Holds direct references to the item_comment views, so a comment row looks each one up once, in
 * bind, rather than on every use. bind only wraps the constructor, which runs findViewById for
 * each of the twenty-one view fields. getRoot hands back the view given to bind.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.ninegrid.CommentNineGridLayout;

/** Views of R.layout.item_comment by id (hand-written, generated-binding style). */
public final class ItemCommentBinding implements ViewBinding {
    /**
     * This is the same view bind received, not a copy. Its only reader is getRoot.
     */
    private final View rootView;
    public final TextView tvUserName;
    public final TextView tvTime;
    public final ExpandableTextView tvContent;
    public final FrameLayout avatarLayout;
    public final ImageView ivAvatar;
    public final ViewFlipper commentLikeVf;
    public final TextView lvItemLikesCount;
    public final LinearLayout likeLayout;
    public final CommentNineGridLayout commentPic;
    public final LinearLayout commentAddressLine;
    public final TextView tvAddress;
    public final TextView digestTag;
    public final ViewFlipper deleteVf;
    public final TextView deleteButton;
    public final LinearLayout newsLayout;
    public final TextView tvNewsTitle;
    public final LinearLayout contentLayout;
    public final LinearLayout replyLayout;
    public final LinearLayout moreReplyLayout;
    public final TextView tvMoreReply;
    public final LinearLayout replyLl;

    /**
     * findViewById searches the root and all its descendants. An id missing from the layout leaves
     * its field null. A view of another class under that id makes the implicit cast throw
     * ClassCastException here, at bind time.
     */
    private ItemCommentBinding(View root) {
        rootView = root;
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvTime = root.findViewById(R.id.tv_time);
        tvContent = root.findViewById(R.id.tv_content);
        avatarLayout = root.findViewById(R.id.avatar_layout);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        commentLikeVf = root.findViewById(R.id.comment_like_vf);
        lvItemLikesCount = root.findViewById(R.id.lv_Item_likes_count);
        likeLayout = root.findViewById(R.id.like_layout);
        commentPic = root.findViewById(R.id.comment_pic);
        commentAddressLine = root.findViewById(R.id.comment_address_line);
        tvAddress = root.findViewById(R.id.tv_address);
        digestTag = root.findViewById(R.id.digest_tag);
        deleteVf = root.findViewById(R.id.delete_vf);
        deleteButton = root.findViewById(R.id.delete_button);
        newsLayout = root.findViewById(R.id.news_layout);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
        contentLayout = root.findViewById(R.id.content_layout);
        replyLayout = root.findViewById(R.id.reply_layout);
        moreReplyLayout = root.findViewById(R.id.more_reply_layout);
        tvMoreReply = root.findViewById(R.id.tv_more_reply);
        replyLl = root.findViewById(R.id.reply_ll);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemCommentBinding bind(View root) {
        return new ItemCommentBinding(root);
    }
}
