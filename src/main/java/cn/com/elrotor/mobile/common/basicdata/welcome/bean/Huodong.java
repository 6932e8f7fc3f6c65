package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

// A campaign (api/huodong); isTop 1 is pinned on the home screen.
public class Huodong {
    public String title;
    public String pic;
    public String url;
    public int isTop;
}
