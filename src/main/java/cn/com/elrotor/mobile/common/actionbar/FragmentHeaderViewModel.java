package cn.com.elrotor.mobile.common.actionbar;

import androidx.annotation.ArrayRes;

/**
 * What a FragmentHeaderView shows.
 */
public class FragmentHeaderViewModel {
    public boolean showTab;
    public boolean showTitle;
    public boolean showQrCode;
    public boolean showDingyue;
    public TabLayoutType tabLayoutType;
    public final ActionBarParams actionBarParams = new ActionBarParams();

    public enum TabLayoutType {
        /** The column tab strip sits in the header, above the pages. */
        FragmentTabHost
    }

    public static class ActionBarParams {
        /**
         * A string array: [0] the bar's background colour, [1] its title.
         */
        @ArrayRes
        public int configArrayResId;
        /** The header of the first (home) tab shows the logo. */
        public boolean isFirstTab;
    }
}
