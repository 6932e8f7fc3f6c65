/*
 * Data for both editor views. isTopic and isPush choose the header and the list type opened on
 * click, topicId is passed only for topics, and items feed the list or pager.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;

public class EditorViewModel extends BaseViewModel {
    public boolean isTopic = false;
    public boolean isPush = false;
    public ArrayList<BaseViewModel> items = new ArrayList<>();
    public String topicId;

    public EditorViewModel() {
    }

    public EditorViewModel(boolean isTopic, String topicId) {
        this.isTopic = isTopic;
        this.topicId = topicId;
    }
}
