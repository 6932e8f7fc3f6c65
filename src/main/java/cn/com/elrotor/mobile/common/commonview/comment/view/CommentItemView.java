/*
 * Renders one Comment as a list row showing author, time, content, like state, images, address,
 * digest tag and the replies it carries, and wires the row's tap actions. setDataToView stores the
 * comment in a field that the reply dialog and its submit callback read later, so they act on
 * whichever comment was bound last. Liking, replying and deleting go through the ICommentService
 * loaded when the view is built, using its isZhengwu variants when that flag is set. When
 * showOwnerActions is set, the row adds a delete button for the signed-in author and a link to the
 * commented item; otherwise tapping the content opens the reply input dialog.
 */
package cn.com.elrotor.mobile.common.commonview.comment.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.ItemCommentBinding;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback;
import cn.com.elrotor.mobile.common.views.ninegrid.CommentNineGridLayout;
import cn.com.elrotor.mobile.common.views.ninegrid.OnItemPictureClickListener;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

public class CommentItemView extends BaseViewImpl<ItemCommentBinding, Comment> {
    /**
     * Loaded once per view and shared by the like, reply and delete handlers below.
     */
    private ICommentService commentService = VocServiceLoader.load(ICommentService.class);
    /**
     * Set by setDataToView; showReplyDialog and emojiCallback read it, so a comment must be bound
     * before any of their clicks can fire.
     */
    private Comment comment;
    private boolean isZhengwu;
    /**
     * Set only by the constructor that takes it, and passed to the publish page when replying in
     * isZhengwu mode.
     */
    private String wzId;
    private boolean showReply;
    /**
     * showReplyDialog does anything only when this is 1.
     */
    private int mode;
    private boolean showOwnerActions;

    /**
     * Defaults to mode 1, replies shown, no owner actions.
     */
    public CommentItemView(Context context) {
        this(context, 1);
    }

    public CommentItemView(Context context, boolean isZhengwu, String wzId, int contentComment, boolean showActions) {
        this(context, isZhengwu, true, contentComment, showActions);
        // Assigned after the chained constructor returns, because that constructor has no wzId
        // parameter.
        this.wzId = wzId;
    }

    public CommentItemView(Context context, int contentComment) {
        this(context, false, true, contentComment, false);
    }

    public CommentItemView(Context context, boolean isZhengwu, boolean showReply, int mode, boolean showActions) {
        super(context);
        this.isZhengwu = isZhengwu;
        this.showReply = showReply;
        this.mode = mode;
        showOwnerActions = showActions;
        // Created once and reused: the reply submit shows it and its onFinish hides it.
        loadingPopup = CommonDialog.Companion.createLoadingView(getContext(), getContext().getString(R.string.submit), false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(Comment comment) {
        this.comment = comment;
        dataBinding.tvUserName.setText(comment.UserName);
        dataBinding.tvTime.setText(DateUtil.formatTime(comment.AddTime));
        dataBinding.tvContent.setContent(CommonTools.buildSpannable(comment.Content), 0);
        if (!TextUtils.isEmpty(comment.avatar)) {
            dataBinding.avatarLayout.setVisibility(View.VISIBLE);
            CommonTools.loadImage(getContext(), comment.avatar, dataBinding.ivAvatar,
                    R.mipmap.icon_personal, R.mipmap.icon_personal);
        } else {
            dataBinding.avatarLayout.setVisibility(View.GONE);
        }

        // Like state comes from local preferences, not the server. If the comment is marked as
        // liked locally but the server count is still 0, the row shows formatCount(1) so a liked
        // comment never displays zero; any other count is shown as is.
        if (SharedPreferencesTools.isCommentZan(getContext(), comment.ID)) {
            dataBinding.commentLikeVf.setDisplayedChild(1);
            if (comment.upvote == 0) {
                dataBinding.lvItemLikesCount.setText(CommonTools.formatCount(comment.upvote + 1));
            } else {
                dataBinding.lvItemLikesCount.setText(CommonTools.formatCount(comment.upvote));
            }
            dataBinding.lvItemLikesCount.setTextColor(getResources().getColor(R.color.liked_text));
        } else {
            dataBinding.commentLikeVf.setDisplayedChild(0);
            dataBinding.lvItemLikesCount.setText(CommonTools.formatCount(comment.upvote));
            dataBinding.lvItemLikesCount.setTextColor(getResources().getColor(R.color.like_text_item));
        }
        // Runs after the avatar branch above so it wins: the avatar is hidden but keeps its space
        // (INVISIBLE rather than GONE).
        if (comment.isXW) {
            dataBinding.avatarLayout.setVisibility(View.INVISIBLE);
        }
        // Captures the method's comment parameter, so each row's like button acts on its own
        // comment.
        dataBinding.likeLayout.setOnClickListener(v -> this.onZanClick(comment, v));
        if (comment.imgs.size() > 0) {
            dataBinding.commentPic.setVisibility(View.VISIBLE);
            setupImages(dataBinding.commentPic, comment);
        } else {
            dataBinding.commentPic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.address)) {
            dataBinding.commentAddressLine.setVisibility(View.VISIBLE);
            dataBinding.tvAddress.setText(comment.address);
        } else {
            dataBinding.commentAddressLine.setVisibility(View.GONE);
        }

        if (comment.digest == 1) {
            dataBinding.digestTag.setVisibility(View.VISIBLE);
        } else {
            dataBinding.digestTag.setVisibility(View.GONE);
        }
        if (showOwnerActions) {
            // The delete button shows only when the sIsXinhunan flag is off, the comment has a
            // UserID, a "uid" is stored and the two match; otherwise it is reset to child 0 and
            // hidden.
            if (BaseApplication.sIsXinhunan || TextUtils.isEmpty(comment.UserID)
                    || TextUtils.isEmpty(SharedPreferencesTools.getUserInfo("uid"))
                    || !comment.UserID.equals(SharedPreferencesTools.getUserInfo("uid"))) {
                dataBinding.deleteVf.setDisplayedChild(0);
                dataBinding.deleteVf.setVisibility(View.GONE);
            } else {
                dataBinding.deleteVf.setVisibility(View.VISIBLE);
                dataBinding.deleteVf.setDisplayedChild(1);
                dataBinding.deleteButton.setOnClickListener(v -> this.onDeleteClick(comment, v));
            }
            // In owner mode a content tap opens the full reply page instead of the inline reply
            // dialog.
            dataBinding.tvContent.setOnClickListener(v -> this.onReplyClick(comment, v));

            dataBinding.newsLayout.setVisibility(View.VISIBLE);
            dataBinding.tvNewsTitle.setText(comment.Title);
            dataBinding.newsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isZhengwu items open their detail route by NewsID; all others navigate
                    // through the router built by Comment.getRouter.
                    if (isZhengwu) {
                        ARouter.getInstance().build("/zhengwu/detail").withString("id", comment.NewsID).navigation();
                    } else {
                        IntentUtil.startActivityByRouter(getContext(), comment.getRouter());
                    }
                }
            });
        } else {
            // Outside owner mode the same listener is set on both the layout and the text, so
            // either tap opens the reply dialog addressed to the comment's author.
            dataBinding.contentLayout.setOnClickListener(replyClickListener);
            dataBinding.tvContent.setOnClickListener(replyClickListener);
            dataBinding.newsLayout.setVisibility(View.GONE);
        }

        // Replies need both showReply and a non-empty reply list. The "more" link depends on
        // reply_num, not on the list size: with reply_num 5 it reads "查看全部5条回复", and with 2 or
        // fewer it is hidden.
        if (showReply && comment.reply.size() > 0) {
            dataBinding.replyLayout.setVisibility(View.VISIBLE);
            if (comment.reply_num > 2) {
                dataBinding.moreReplyLayout.setVisibility(View.VISIBLE);
                dataBinding.moreReplyLayout.setOnClickListener(v -> this.onReplyListClick(comment, v));
                dataBinding.tvMoreReply.setText("查看全部" + comment.reply_num + "条回复");
            } else {
                dataBinding.moreReplyLayout.setVisibility(View.GONE);
            }
            // Rows are rebound, so old reply views are cleared first; without this, each bind
            // would append another copy of the replies.
            dataBinding.replyLl.removeAllViews();
            for (int i = 0; i < comment.reply.size(); i++) {
                View replyView = View.inflate(getContext(), R.layout.item_conment_reply_layout, null);
                // bindReplyItem returns early for a reply with no UserName, but the inflated view
                // is still added below.
                bindReplyItem(comment.reply.get(i), replyView);
                dataBinding.replyLl.addView(replyView);
            }
        } else {
            dataBinding.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A request is sent only if the comment is not yet marked as liked locally; the count and the
     * mark change later in AddZanCallBack.onSuccess. The tap animation plays either way, including
     * on an already-liked comment.
     */
    private void onZanClick(Comment comment, View view) {
        if (!SharedPreferencesTools.isCommentZan(getContext(), comment.ID)) {
            if (!this.isZhengwu) {
                commentService.addZan(comment.NewsID, comment.ID,
                        new AddZanCallBack(getContext(), comment, dataBinding.likeLayout));
            } else {
                commentService.addZhengwuZan(comment.NewsID, comment.ID,
                        new AddZanCallBack(getContext(), comment, dataBinding.likeLayout));
            }
            IUmengAutoService umengAutoService = VocServiceLoader.load(IUmengAutoService.class);
            // The loader can return null, so the analytics event is sent only when the service is
            // available.
            if (null != umengAutoService) {
                umengAutoService.onEvent("news_comment_like",
                        umengAutoService.buildParams(new Pair<String, String>("news_id", comment.NewsID),
                                new Pair<String, String>("comment_id", comment.ID)));
            }
        }
        CommonTools.animateView(view);
    }

    private void onDeleteClick(Comment comment, View v) {
        showDeleteConfirm(comment.ID);
    }

    private void onReplyClick(Comment comment, View v) {
        openReplyPage(comment);
    }

    private void onReplyListClick(Comment comment, View v) {
        openReplyPage(comment);
    }

    /**
     * Tapping a reply only changes the name in the dialog hint; emojiCallback still submits
     * against the bound parent comment's ID.
     */
    private void onReplyChildClick(Comment comment, View v) {
        showReplyDialog(comment.UserName);
    }

    private void bindReplyItem(Comment comment, View reply_item) {
        // Leaves the reply view unbound when the reply or the view is null, or when the reply has
        // no UserName to show.
        if (comment == null || TextUtils.isEmpty(comment.UserName) || reply_item == null) {
            return;
        }
        ExpandableTextView replyContent = reply_item.findViewById(R.id.reply_content);
        FrameLayout reply_child_layout = reply_item.findViewById(R.id.reply_child_ll);
        reply_child_layout.setOnClickListener(v -> onReplyChildClick(comment, v));
        // The reply is shown as the author's name, a space, then the content, all passed through
        // buildSpannable.
        replyContent.setContent(CommonTools.buildSpannable(comment.UserName + " " + comment.Content), 0);
    }

    /**
     * Passes null, so showReplyDialog falls back to the bound comment's author for the hint.
     */
    View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showReplyDialog(null);
        }
    };

    /**
     * replyName, when non-empty, replaces the bound comment's author in the hint. Outside mode 1
     * nothing happens. In isZhengwu mode it opens the publish page with wzId and ignores the name.
     * Otherwise a signed-out user gets a toast and the login route, and the dialog opens only when
     * the context is an Activity.
     */
    private void showReplyDialog(String replyName) {
        String userName = comment.UserName;
        if (!TextUtils.isEmpty(replyName)) {
            userName = replyName;
        }
        if (mode == 1) {
            if (!this.isZhengwu) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录");
                    ARouter.getInstance().build("/user/login").navigation();
                    return;
                }
                String replyHint = "回复 " + userName + "：";
                if (getContext() instanceof Activity) {
                    CommentDialogV2.Companion.show(getContext(), this.emojiCallback, replyHint);
                }
            } else {
                ARouter.getInstance().build("/zhengwu/comment_publish").withString("wz_id", wzId).navigation();
            }
        }
    }

    private void openReplyPage(Comment comment) {
        // isAtlas is always sent as the string "-1", and zt comes from the comment's type.
        ARouter.getInstance().build("/comment/reply").withString("reply_id", comment.ID).withString("news_id", comment.NewsID).withString("isAtlas", "-1").withInt("zt", comment.type).navigation();
    }

    /**
     * Declared here but assigned in the constructor, before any submit can use it.
     */
    private LoadingPopupView loadingPopup;

    private IEmojiCommentCallback emojiCallback = new IEmojiCommentCallback() {
        @Override
        public void onSubmit(String content, String emojiText) {
            // When checkContent rejects the text, nothing is sent and no loading popup is shown.
            if (commentService.checkContent(content)) {
                loadingPopup.show();

                commentService.replyComment(comment.NewsID,
                        comment.ID, content, emojiText, "0",
                        new BaseCallbackInterface<BaseBean>() {
                            @Override
                            public void onFailure(BaseBean baseBean) {
                                if (baseBean != null) {
                                    commentService.handleError(getContext(), baseBean.ErrorID);
                                    MyToast.show(getContext(), baseBean.message);
                                }
                            }

                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                if (baseBean != null && !TextUtils.isEmpty(baseBean.message)) {
                                    // PublishEvent is posted only when statecode is 1 and the
                                    // message is non-empty, because both checks are nested; any
                                    // non-empty message is shown as a toast.
                                    if (baseBean.statecode == 1) {
                                        RxBus.getDefault().post(new PublishEvent(true));
                                    }
                                    MyToast.show(baseBean.message);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Runs after either outcome, so the popup shown before the request
                                // is always hidden.
                                loadingPopup.dismiss();
                            }
                        });
            }
        }

        @Override
        public void dismiss() {

        }
    };

    /**
     * Picks the delete call by isZhengwu. A failure shows the server message, and success changes
     * nothing in this view.
     */
    private void deleteComment(String commentId) {
        if (!isZhengwu) {
            commentService.deleteComment(commentId, new BaseCallbackInterface<BaseBean>() {
                @Override
                public void onFailure(BaseBean baseBean) {
                    MyToast.show(getContext(), baseBean.message);
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            commentService.deleteZhengwuComment(commentId, new BaseCallbackInterface<BaseBean>() {
                @Override
                public void onFailure(BaseBean baseBean) {
                    MyToast.show(getContext(), baseBean.message);
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * The delete request is sent only when the user picks the confirm button of the dialog.
     */
    private void showDeleteConfirm(String commentId) {
        CommonDialog.Companion.showConfirmDialog(getContext(),"是否删除该评论", "取消", "删除",
                () -> deleteComment(commentId));
    }

    /**
     * Holds the liked comment and its like layout so the result can update both. Success
     * increments upvote, records the like locally and refreshes the view; a failure leaves
     * everything unmarked, so a later tap sends the request again.
     */
    public static class AddZanCallBack implements BaseCallbackInterface<BaseBean> {

        private Comment comment;
        private View view;
        private Context context;

        public AddZanCallBack(Context context, Comment comment, View view) {
            this.comment = comment;
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFailure(BaseBean baseBean) {

        }

        @Override
        public void onSuccess(BaseBean baseBean) {
            comment.upvote++;
            // Records the like through the application instance rather than the stored context.
            SharedPreferencesTools.setCommentZan(BaseApplication.INSTANCE, comment.ID);
            CommentItemView.updateLikesView(comment.upvote + "", view);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Static so AddZanCallBack can call it. The count text and flipper are looked up by id inside
     * the given view, normally the like layout. An empty string or null view does nothing.
     * Otherwise it shows likes as given, unlike setDataToView, which formats the count.
     */
    public static void updateLikesView(String likes, View view) {
        if (TextUtils.isEmpty(likes) || view == null) {
            return;
        }
        TextView lv_item_likes_count = view.findViewById(R.id.lv_Item_likes_count);
        lv_item_likes_count.setTextColor(BaseApplication.INSTANCE.getResources().getColor(R.color.liked_text));
        lv_item_likes_count.setText(likes);
        ViewFlipper vf = view.findViewById(R.id.comment_like_vf);
        vf.setDisplayedChild(1);
    }

    /**
     * Static so it can be reused for any nine-grid layout. A tap on an image opens the gallery at
     * the tapped position with every URL in the grid, an empty title and from set to 1. The grid
     * is set to 5.0F spacing and not to show all images, then given the comment's image list.
     */
    public static void setupImages(CommentNineGridLayout nineGridLayout, Comment comment) {
        nineGridLayout.setListener(new OnItemPictureClickListener() {
            @Override
            public void onItemPictureClick(int index, int position, String url, List<String> urlList,
                                           ImageView imageView) {
                ARouter.getInstance().build("/xhnnews/gallery").withInt("point", position)
                        .withCharSequenceArray("imgs", urlList.toArray(new String[urlList.size()]))
                        .withString("title", "").withInt("from", 1).navigation();
            }
        });
        nineGridLayout.setIsShowAll(false);
        nineGridLayout.setSpacing(5.0F);
        nineGridLayout.setUrlList(comment.imgs);
    }
}
