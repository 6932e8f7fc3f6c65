/*
 * Row model for the share button; on a click the adapter passes title, desc, url and shareImg to
 * CustomShare.share.
 */
package cn.com.elrotor.mobile.xhnnews.detail.share;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class NewsDetailShareViewModel extends BaseViewModel {
    public final String title;
    public final String desc;
    public final String shareImg;
    public final String url;

    public NewsDetailShareViewModel(String title, String desc, String shareImg, String url) {
        this.title = title;
        this.desc = desc;
        this.shareImg = shareImg;
        this.url = url;
    }
}
