/*
 * Plain holder of public fields carried by BaseViewModel.router; it has no behaviour.
 */
package cn.com.elrotor.mobile.base.customview;

public class BaseRouter {
    public int isAtlas;
    public String title;
    public String newsId;
    public String classId;
    public String url;
    public int zt;
}
