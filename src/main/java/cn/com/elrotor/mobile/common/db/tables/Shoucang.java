package cn.com.elrotor.mobile.common.db.tables;

/**
 * A favourite news item; stored (as JSON) in the shoucang table keyed by news id, class id and zt.
 */
public class Shoucang {
    public static final String TABLE = "shoucang";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (news_id TEXT NOT NULL, class_id TEXT NOT NULL, zt TEXT NOT NULL, json TEXT NOT NULL,"
            + " PRIMARY KEY (news_id, class_id, zt))";

    public String newsID;
    public String ClassID;
    public int zt;
    public String ClassCn;
    public String flag;
    public int IsPic;
    public long PublishTime;
    public int IsAtlas;
    public String pic;
    public String title;
    public String Url;
    public int IsBigPic;
    public String BigPic;
    public int from;
    public int itemType;
    public String video;
}
