package cn.com.elrotor.mobile.common.views.emojicomment;

/**
 * Result of CommentDialogV2: the text and a second value (emoji text or local image paths).
 */
public interface IEmojiCommentCallback {
    void onSubmit(String content, String second);

    void dismiss();
}
