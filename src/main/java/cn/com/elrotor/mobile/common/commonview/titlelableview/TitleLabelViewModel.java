package cn.com.elrotor.mobile.common.commonview.titlelableview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A section header row: the title, a divider line above it, and a coloured mark before the title.
 */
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
