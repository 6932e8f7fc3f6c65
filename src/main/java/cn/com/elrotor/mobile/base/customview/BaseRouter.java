package cn.com.elrotor.mobile.base.customview;

/**
 * Which screen a list item opens: the news type (isAtlas, zt) and its ids.
 */
public class BaseRouter {
    public int isAtlas;
    public String title;
    public String newsId;
    public String classId;
    public String url;
    public int zt;
}
