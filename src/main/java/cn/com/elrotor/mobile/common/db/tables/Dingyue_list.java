package cn.com.elrotor.mobile.common.db.tables;

import java.io.Serializable;

/**
 * A column (channel). isUsed: subscribed (shown as a tab); isFixed: always subscribed; isCity: the
 * located city's column pinned by the home screen. Rows are ordered by the sort column.
 */
public class Dingyue_list implements Serializable {
    public static final String TABLE = "Dingyue_list";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "classId INTEGER PRIMARY KEY, title TEXT, isFixed INTEGER, isUsed INTEGER, isCity INTEGER, sort INTEGER)";

    public int classId;
    public String title;
    public int isFixed;
    public int isUsed;
    public int isCity;
}
