/*
 * Plain field holder for one ad entry: text, media links, news keys and url.
 */
package cn.com.elrotor.mobile.common.db.tables;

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
