/*
 * Holds one interaction comment row as six strings, from ids through content and time to avatar,
 * exposed only through getters that keep the snake_case names. With no setters or constructor,
 * every field reads as null unless set reflectively.
 */
package cn.com.elrotor.mobile.common.basicdata.comment;

import cn.com.elrotor.mobile.common.utils.NotProguard;

@NotProguard
public class XiangWenCommentViewModel {
    private String id;
    private String user_id;
    private String user_name;
    private String content;
    private String create_time;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAvatar() {
        return avatar;
    }
}
