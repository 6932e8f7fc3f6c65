package cn.com.elrotor.mobile.common.db.tables;

import java.io.Serializable;

// A column; isUsed: shown as a tab; isFixed: always shown; isCity: the located city's pinned column.
public class Dingyue_list implements Serializable {
    public static final String TABLE = "Dingyue_list";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (classId INTEGER PRIMARY KEY, title TEXT, isFixed INTEGER, isUsed INTEGER, isCity INTEGER, sort INTEGER)";

    public int classId;
    public String title;
    public int isFixed;
    public int isUsed;
    public int isCity;
}
