package cn.com.elrotor.mobile.common.actionbar;

public class FragmentHeaderViewModel {
    public boolean showTab;
    public boolean showTitle;
    public boolean showQrCode;
    public boolean showDingyue;
    public TabLayoutType tabLayoutType;
    public final ActionBarParams actionBarParams = new ActionBarParams();

    public enum TabLayoutType {
        FragmentTabHost
    }

    public static class ActionBarParams {
        // A string array: [0] the bar's background colour, [1] its title.
        public int configArrayResId;
        // The first (home) tab's header shows the logo.
        public boolean isFirstTab;
    }
}
