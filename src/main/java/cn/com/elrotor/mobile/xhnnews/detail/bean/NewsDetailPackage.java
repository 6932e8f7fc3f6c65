/*
 * Detail response: the base status fields plus the article, which NewsDetailModel caches on
 * success.
 */
package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.network.beans.BaseBean;

public class NewsDetailPackage extends BaseBean {
    public News_detail data;

    public NewsDetailPackage(int errorId, String message) {
        super(errorId, 0, message);
    }
}
