package cn.com.elrotor.mobile.common.commonview.comment.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * The news a reply page belongs to, as the reply list response sends it.
 */
@NotProguard
public class CommentNewsInfo {
    public String ID;
    public String Title;
}
