/*
 * Row model for the article body; the adapter wraps detail.content in an HTML page and loads it
 * into a WebView.
 */
package cn.com.elrotor.mobile.xhnnews.detail.webview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_detail;

public class NewsDetailWebViewModel extends BaseViewModel {
    public final News_detail detail;

    public NewsDetailWebViewModel(News_detail detail) {
        this.detail = detail;
    }
}
