/*
 * Fields of one news list entry, plus five item-type codes. getFavItemType picks one of the codes
 * from three flags.
 */
package cn.com.elrotor.mobile.common.db.tables;

public class News_list {
    public static final int ITEM_TYPE_TEXT = 0;
    public static final int ITEM_TYPE_PIC = 1;
    public static final int ITEM_TYPE_BIG_PIC = 2;
    public static final int ITEM_TYPE_ATLAS = 3;
    public static final int ITEM_TYPE_VIDEO = 4;

    public String ID;
    public String title;
    public String pic;
    public long PublishTime;
    public String ClassID;
    public String ClassCn;
    public int zt;
    public int IsAtlas;
    public int IsBigPic;
    public String BigPic;
    public int IsPic;
    public String Url;
    public String video;

    /**
     * Tests run in a fixed order and the first match wins. isAtlas 14 gives ITEM_TYPE_VIDEO even
     * when isBigPic is 1. The flags (0, 1, 1) give ITEM_TYPE_BIG_PIC (2), and all zeros give
     * ITEM_TYPE_TEXT.
     */
    public static int getFavItemType(int isAtlas, int isBigPic, int isPic) {
        if (isAtlas == 14) return ITEM_TYPE_VIDEO;
        if (isAtlas == 1) return ITEM_TYPE_ATLAS;
        if (isBigPic == 1) return ITEM_TYPE_BIG_PIC;
        if (isPic == 1) return ITEM_TYPE_PIC;
        return ITEM_TYPE_TEXT;
    }
}
