/*
 * One editor banner item: image url, title, and a News_list entry kept as JSON text.
 */
package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class EditorBannerItemViewModel extends BaseViewModel {
    public String imageUrl;
    public String title;
    public String newsListString;
}
