package cn.com.elrotor.mobile.common.db.tables;

import com.google.gson.JsonElement;

/**
 * A news detail as the server sends it; cached whole (as JSON) in the news_detail table.
 */
public class News_detail {
    public static final String TABLE = "news_detail";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (news_id TEXT PRIMARY KEY, json TEXT NOT NULL)";

    public int ID;
    public String title;
    public String pic;
    public String Url;
    /** The article body as HTML (shown in the web row). */
    public String content;
    /** The article body as plain text (read aloud). */
    public String content_text;
    /** Seconds since the epoch. */
    public long PublishTime;

    public int zt;
    public String ClassID;
    public String ClassCn;
    public String flag;
    public int IsPic;

    /** VideoPackage JSON for video news. */
    public String video;
    public String share_img;
    public String share_desc;

    public int issupport;
    public int zan;
    public String icon_liked;
    public String icon_like;

    public int isreply;
    public int reply;
    public String replynumber;

    public int isStore;

    /** Ads: the same shape as a news list's adimg. */
    public JsonElement adimg;
    /** Editor picks: the same shape as a news list's pushlist. */
    public JsonElement pushlist;
    /** Related news: a list of news list items. */
    public JsonElement related;
}
