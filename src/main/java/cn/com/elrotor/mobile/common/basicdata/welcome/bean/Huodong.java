package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

/**
 * A campaign from api/huodong. The one with isTop 1 is pinned on the home screen.
 */
public class Huodong {
    public int id;
    public String title;
    public String pic;
    public String url;
    public int isTop;
}
