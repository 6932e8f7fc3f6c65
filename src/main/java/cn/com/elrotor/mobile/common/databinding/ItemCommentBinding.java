package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.ninegrid.CommentNineGridLayout;

/**
 * Views of R.layout.item_comment, found by id (hand-written in the style of a generated binding).
 */
public final class ItemCommentBinding implements ViewBinding {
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

    private ItemCommentBinding(View rootView, TextView tvUserName, TextView tvTime, ExpandableTextView tvContent, FrameLayout avatarLayout, ImageView ivAvatar, ViewFlipper commentLikeVf, TextView lvItemLikesCount, LinearLayout likeLayout, CommentNineGridLayout commentPic, LinearLayout commentAddressLine, TextView tvAddress, TextView digestTag, ViewFlipper deleteVf, TextView deleteButton, LinearLayout newsLayout, TextView tvNewsTitle, LinearLayout contentLayout, LinearLayout replyLayout, LinearLayout moreReplyLayout, TextView tvMoreReply, LinearLayout replyLl) {
        this.rootView = rootView;
        this.tvUserName = tvUserName;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.avatarLayout = avatarLayout;
        this.ivAvatar = ivAvatar;
        this.commentLikeVf = commentLikeVf;
        this.lvItemLikesCount = lvItemLikesCount;
        this.likeLayout = likeLayout;
        this.commentPic = commentPic;
        this.commentAddressLine = commentAddressLine;
        this.tvAddress = tvAddress;
        this.digestTag = digestTag;
        this.deleteVf = deleteVf;
        this.deleteButton = deleteButton;
        this.newsLayout = newsLayout;
        this.tvNewsTitle = tvNewsTitle;
        this.contentLayout = contentLayout;
        this.replyLayout = replyLayout;
        this.moreReplyLayout = moreReplyLayout;
        this.tvMoreReply = tvMoreReply;
        this.replyLl = replyLl;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemCommentBinding bind(View root) {
        return new ItemCommentBinding(root,
                (TextView) root.findViewById(R.id.tv_user_name),
                (TextView) root.findViewById(R.id.tv_time),
                (ExpandableTextView) root.findViewById(R.id.tv_content),
                (FrameLayout) root.findViewById(R.id.avatar_layout),
                (ImageView) root.findViewById(R.id.iv_avatar),
                (ViewFlipper) root.findViewById(R.id.comment_like_vf),
                (TextView) root.findViewById(R.id.lv_Item_likes_count),
                (LinearLayout) root.findViewById(R.id.like_layout),
                (CommentNineGridLayout) root.findViewById(R.id.comment_pic),
                (LinearLayout) root.findViewById(R.id.comment_address_line),
                (TextView) root.findViewById(R.id.tv_address),
                (TextView) root.findViewById(R.id.digest_tag),
                (ViewFlipper) root.findViewById(R.id.delete_vf),
                (TextView) root.findViewById(R.id.delete_button),
                (LinearLayout) root.findViewById(R.id.news_layout),
                (TextView) root.findViewById(R.id.tv_news_title),
                (LinearLayout) root.findViewById(R.id.content_layout),
                (LinearLayout) root.findViewById(R.id.reply_layout),
                (LinearLayout) root.findViewById(R.id.more_reply_layout),
                (TextView) root.findViewById(R.id.tv_more_reply),
                (LinearLayout) root.findViewById(R.id.reply_ll));
    }
}
