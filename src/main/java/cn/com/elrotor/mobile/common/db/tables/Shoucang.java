/*
 * One favourite item. Its table keeps only news_id, class_id and zt as a composite key, with the
 * whole item as JSON.
 */
package cn.com.elrotor.mobile.common.db.tables;

public class Shoucang {
    public static final String TABLE = "shoucang";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (news_id TEXT NOT NULL, class_id TEXT NOT NULL, zt TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (news_id, class_id, zt))";

    public String newsID, ClassID, ClassCn, flag, pic, title, Url, BigPic, video;
    public int zt, IsPic, IsAtlas, IsBigPic, from, itemType;
    public long PublishTime;
}
