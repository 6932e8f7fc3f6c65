package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One editor pick: picture, title, where it leads (router), and the News_list JSON reported on click.
 */
public class EditorBannerItemViewModel extends BaseViewModel {
    public String imageUrl;
    public String title;
    public String newsListString;
}
