/*
 * A section title with two display flags. The two-argument constructor leaves showMark false.
 */
package cn.com.elrotor.mobile.common.commonview.titlelableview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class TitleLabelViewModel extends BaseViewModel {
    public String title;
    public boolean showTopLine;
    public boolean showMark;

    public TitleLabelViewModel(String title, boolean showTopLine, boolean showMark) {
        this.title = title;
        this.showTopLine = showTopLine;
        this.showMark = showMark;
    }

    public TitleLabelViewModel(String title, boolean showTopLine) {
        this(title, showTopLine, false);
    }
}
