package cn.com.elrotor.mobile.common.db.tables;

/**
 * One banner advertisement: a picture (or a video url) with a title, opening a news id or a url.
 */
public class News_ad {
    public String ID;
    public String title;
    public String pic;
    public String video;
    public String newsID;
    public String ClassID;
    public int zt;
    public int IsAtlas;
    public String Url;
}
