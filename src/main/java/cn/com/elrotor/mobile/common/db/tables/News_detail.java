package cn.com.elrotor.mobile.common.db.tables;

import com.google.gson.JsonElement;

/** A news detail as the server sends it (adimg, pushlist, related: the shapes of a news list's); cached whole as JSON. */
public class News_detail {
    public static final String TABLE = "news_detail";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " (news_id TEXT PRIMARY KEY, json TEXT NOT NULL)";

    public int ID, zt, IsPic, issupport, zan, isreply, reply, isStore;
    public long PublishTime;
    public String title, pic, Url, content, content_text, ClassID, ClassCn, flag, video, share_img, share_desc;
    public String icon_liked, icon_like, replynumber;
    public JsonElement adimg, pushlist, related;
}
