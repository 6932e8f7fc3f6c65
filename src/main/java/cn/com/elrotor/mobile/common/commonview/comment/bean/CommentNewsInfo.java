/*
 * Holds one news item's ID and Title, both as strings.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;

@NotProguard
public class CommentNewsInfo {
    public String ID;
    public String Title;
}
