/*
 * Receives comment text with a second text value, and a notice when the input closes.
 */
package cn.com.elrotor.mobile.common.views.emojicomment;

public interface IEmojiCommentCallback {
    void onSubmit(String content, String emojiText);

    void dismiss();
}
