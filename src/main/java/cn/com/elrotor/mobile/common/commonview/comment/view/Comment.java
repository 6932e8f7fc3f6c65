/*
 * Holds one comment as a serializable view model: author, text, time, like and reply counts,
 * location, attached image URLs and nested replies, plus fields describing the item it belongs to.
 * equals compares a fixed subset of the fields, and getRouter copies the item fields into a new
 * BaseRouter so a screen can navigate to the item.
 */
package cn.com.elrotor.mobile.common.commonview.comment.view;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class Comment extends BaseViewModel implements Serializable {
    private static final long serialVersionUID = -2580903332162922144L;
    public String ID = "";
    public String NewsID = "";
    public String UserID = "";
    public String Content = "";
    public String UserName = "";
    public String avatar = "";
    public String replyStr = "";
    public String address = "";
    public String imgStr = "";
    public String ClassID;
    public String Url;
    public String Title;
    public String showTypeTitle;
    public long AddTime;
    public int reply_num;
    public int upvote;
    public int digest;
    public int IsAtlas;
    public String DID;
    public List<Comment> reply = new ArrayList<>();
    public List<String> imgs = new ArrayList<>();
    public int type;
    public boolean isXW;

    /**
     * This overloads rather than overrides Object.equals, so collections and other code calling
     * equals(Object) do not use it. Every string it compares starts as "" and stays non-null
     * unless assigned null; ClassID, Url, Title, DID, type, isXW and the reply and imgs lists are
     * not compared.
     */
    public boolean equals(Comment comment) {
        return ID.equals(comment.ID) && UserName.equals(comment.UserName) && AddTime == comment.AddTime &&
                avatar.equals(comment.avatar) && Content.equals(comment.Content) && NewsID.equals(comment.NewsID) &&
                upvote == comment.upvote && reply_num == comment.reply_num && replyStr.equals(comment.replyStr) &&
                digest == comment.digest && address.equals(comment.address) && imgStr.equals(comment.imgStr);
    }

    @Override
    public BaseRouter getRouter() {
        // Builds a new router on each call, and type becomes its zt field.
        BaseRouter baseRouter = new BaseRouter();
        baseRouter.isAtlas = IsAtlas;
        baseRouter.title = Title;
        baseRouter.newsId = NewsID;
        baseRouter.classId = ClassID;
        baseRouter.url = Url;
        baseRouter.zt = type;
        return baseRouter;
    }
}
