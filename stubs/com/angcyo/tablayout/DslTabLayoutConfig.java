// Stand-in for DslTabLayout (com.angcyo.tablayout, not on the registry): the tab colours of a
// DslTabLayout; setting one recolours the tabs.
package com.angcyo.tablayout;

public class DslTabLayoutConfig {
    private final DslTabLayout tabLayout;
    int tabSelectColor = 0xFFFFFFFF;
    int tabDeselectColor = 0xFF999999;

    DslTabLayoutConfig(DslTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        tabLayout.updateTabColors();
    }

    public void setTabDeselectColor(int color) {
        tabDeselectColor = color;
        tabLayout.updateTabColors();
    }
}
