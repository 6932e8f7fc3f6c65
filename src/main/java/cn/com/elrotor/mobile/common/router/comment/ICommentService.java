/*
 * Comment actions. Network ones report through a BaseCallbackInterface of BaseBean, while
 * checkContent answers at once with a boolean. handleError takes a context and an error id.
 * CommentServiceImpl implements it by passing uid() to each server call.
 */
package cn.com.elrotor.mobile.common.router.comment;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.network.beans.BaseBean;

public interface ICommentService {
    void addZan(String newsId, String commentId, BaseCallbackInterface<BaseBean> callback);

    void addZhengwuZan(String newsId, String commentId, BaseCallbackInterface<BaseBean> callback);

    boolean checkContent(String content);

    void replyComment(String newsId, String commentId, String content, String emojiText, String type,
                      BaseCallbackInterface<BaseBean> callback);

    void handleError(Context context, int errorId);

    void deleteComment(String commentId, BaseCallbackInterface<BaseBean> callback);

    void deleteZhengwuComment(String commentId, BaseCallbackInterface<BaseBean> callback);
}
