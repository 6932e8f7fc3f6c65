/*
 * Plain mutable holder of display values for a list item's bottom row, with no behaviour:
 * isShowClose defaults to true, and every other field starts at null, false or zero.
 */
package cn.com.elrotor.mobile.base.recyclerview.common;

public class CommonBottomViewModel {
    public String tag;
    public String commentNumber;
    public String readNumber;
    public String adTag;
    /**
     * 新闻发布时间
     */
    public String publishTimeStr;
    public boolean isShowClose = true;

    /**
     * 发布时间
     */
    public long publishTime;


    /**
     * 是否在 证言列表的 最下面显示 竖线
     */
    public boolean isWitnessViewBottom;

    public String className;

}
