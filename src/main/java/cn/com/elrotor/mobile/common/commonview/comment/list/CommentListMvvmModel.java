/*
 * Paged comment-list model: load sends one CommentApi request chosen by listType and pageNumber.
 * onSuccess turns whichever response bean arrives into a flat list of rows. On a refresh, comment
 * responses get section headers for the hot and latest groups, while the other beans contribute
 * their comments directly. XiangWen comments are converted to Comment with a parsed timestamp. The
 * cache key joins the prefix, listType and targetId, and the second constructor also appends
 * subId.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentBean;
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi;
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListMvvmModel extends MvvmBaseModel<BaseBean, List<BaseViewModel>> {
    private String targetId;
    private boolean needTopLine;
    private String subId;
    private int listType;
    private static final String CACHE_KEY_PREFIX = "new_comment_list_key_";

    /**
     * Example key: listType 2 and targetId "88" give "new_comment_list_key_288". subId stays null
     * with this constructor.
     */
    public CommentListMvvmModel(boolean isOpenCache, int listType, String targetId, boolean needTopLine, String title, int... customPageSize) {
        super(isOpenCache, getCacheKeyPrefix() + listType + targetId, title, 1);
        this.targetId = targetId;
        this.listType = listType;
        this.needTopLine = needTopLine;
    }

    public static String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    public CommentListMvvmModel(boolean isOpenCache, int listType, String targetId, String subId, boolean needTopLine, String title, int... customPageSize) {
        // The sub id joins the key, so lists of one target with different sub ids keep apart.
        super(isOpenCache, getCacheKeyPrefix() + listType + targetId + subId, title, 1);
        this.targetId = targetId;
        this.listType = listType;
        // Only the listType 6 branch of load passes subId to the API.
        this.subId = subId;
        this.needTopLine = needTopLine;
    }

    /**
     * listType 0 and 1 send the same request. Any value outside 0 to 6 sends no request, so no
     * callback follows.
     */
    @Override
    public void load() {
        if (listType == 0 || listType == 1) {
            CommentApi.Companion.getCommentList(targetId, pageNumber, new BaseObserver<>(this, this));
        } else if (listType == 2) {
            CommentApi.Companion.getNewsCommentList(targetId, pageNumber, new BaseObserver<>(this, this));
        } else if (listType == 3) {
            CommentApi.Companion.getMyCommentList(pageNumber, new BaseObserver<>(this, this));
        } else if (listType == 4) {
            CommentApi.Companion.getMyReplyList(pageNumber, new BaseObserver<>(this, this));
        } else if (listType == 5) {
            CommentApi.Companion.getReplyList(targetId, pageNumber, new BaseObserver<>(this, this));
        } else if (listType == 6) {
            CommentApi.Companion.getInteractionList(targetId, pageNumber, subId, new BaseObserver<>(this, this));
        }
    }


    @Override
    public void onSuccess(BaseBean data, boolean didLoad) {
        // When the network is connected and didLoad is true, the method returns without notifying
        // listeners. When offline, didLoad results are still processed.
        if (Tools.isNetworkConnected(BaseApplication.INSTANCE)) {
            if (didLoad) {
                return;
            }
        }

        ArrayList<BaseViewModel> commentList = new ArrayList<>();
        if (data instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) data;
            // Serializing the JsonElement and parsing it into CommentDataBean fills the typed
            // view. When the result is null, an empty bean replaces it and no rows are added.
            commentBean.setDataBean(GsonUtils.fromLocalJson(GsonUtils.toJson(commentBean.getData()), CommentBean.CommentDataBean.class));
            if (commentBean.getDataBean() == null) {
                commentBean.setDataBean(new CommentBean.CommentDataBean());
            } else {
                // The first header's line flag is needTopLine, and any later header gets false.
                // Example: needTopLine true, a refresh, 2 hot and 3 latest comments give 7 rows:
                // hot header (true), 2 items, latest header (false), 3 items. With no hot items,
                // the latest header gets needTopLine. Headers appear only on a refresh, so later
                // pages only append items.
                boolean hasTopLine = !needTopLine;
                //热门评论
                for (int i = 0; i < commentBean.getDataBean().getHot().size(); i++) {
                    Comment item = commentBean.getDataBean().getHot().get(i);
                    if (isRefresh() && i == 0) {
                        commentList.add(
                                new TitleLabelViewModel(listType == 1 ? "热门互动" : "热门评论", !hasTopLine, true));
                        hasTopLine = true;
                    }
                    commentList.add(item);
                }
                //最新评论
                for (int i = 0; i < commentBean.getDataBean().getList().getData().size(); i++) {
                    Comment item = commentBean.getDataBean().getList().getData().get(i);
                    if (isRefresh() && i == 0) {
                        commentList.add(
                                new TitleLabelViewModel(listType == 1 ? "最新互动" : "最新评论", !hasTopLine, true));
                    }
                    commentList.add(item);
                }
            }
        } else if (data instanceof MyCommentBean) {
            // Adds the page items unchanged, without headers.
            commentList.addAll(((MyCommentBean) data).getData().getData());
        } else if (data instanceof ReplyBean) {
            ReplyBean tempBean = (ReplyBean) data;
            // The original comment comes first, then the replies.
            commentList.add(tempBean.getData().getOrigial());
            commentList.addAll(tempBean.getData().getData());
        }else if (data instanceof XiangWenCommentBean){
            XiangWenCommentBean tempBean = (XiangWenCommentBean) data;

            // A null or empty list adds nothing, so the result is an empty row list.
            if (tempBean.getData().getList() != null && tempBean.getData().getList().size() > 0) {
                for (XiangWenCommentViewModel xwComment : tempBean.getData().getList()) {
                    commentList.add(convertToComment(xwComment));
                }
            }
        }

        // Every path past the early return reaches this call. A bean of any other type is reported
        // with an empty row list.
        notifyResultToListeners(data, commentList, didLoad);
    }

    /**
     * Copies the id, user, name, content and avatar fields, and sets isXW to true. AddTime is
     * stored in whole seconds.
     */
    private Comment convertToComment(XiangWenCommentViewModel xwComment) {
        Comment comment = new Comment();
        comment.ID = xwComment.getId();
        comment.UserID =xwComment.getUser_id();
        comment.UserName = xwComment.getUser_name();
        comment.Content = xwComment.getContent();
        comment.AddTime = parseTimeToSeconds(xwComment.getCreate_time());
        comment.avatar = xwComment.getAvatar();
        comment.isXW = true;
        return comment;
    }

    /**
     * Parses with the device's default time zone and divides milliseconds by 1000, which drops the
     * fraction. Unparseable text prints a stack trace and returns 0.
     */
    @SuppressLint("SimpleDateFormat")
    public long parseTimeToSeconds(String create_time) {
        try {
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(create_time);
            if (date != null) {
                return date.getTime() / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onFailure(ResponseThrowable throwable) {
        // Only the throwable's message reaches loadFail.
        loadFail(throwable.getMessage());
    }
}
