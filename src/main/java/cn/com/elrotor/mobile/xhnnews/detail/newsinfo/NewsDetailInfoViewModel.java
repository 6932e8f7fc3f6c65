/*
 * Row model for the title block; the adapter reads the title, column name and publish time from
 * detail.
 */
package cn.com.elrotor.mobile.xhnnews.detail.newsinfo;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_detail;

public class NewsDetailInfoViewModel extends BaseViewModel {
    public final News_detail detail;

    public NewsDetailInfoViewModel(News_detail detail) {
        this.detail = detail;
    }
}
