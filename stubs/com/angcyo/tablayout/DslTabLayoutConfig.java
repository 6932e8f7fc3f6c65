// Stand-in for DslTabLayout (com.angcyo.tablayout, not on the registry): its tab colours.
package com.angcyo.tablayout;

import android.graphics.Color;

public class DslTabLayoutConfig {
    private final DslTabLayout tabLayout;
    int selectColor = Color.WHITE;
    int deselectColor = 0xFF999999;

    DslTabLayoutConfig(DslTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setTabSelectColor(int color) {
        selectColor = color;
        tabLayout.updateTabColors();
    }

    public void setTabDeselectColor(int color) {
        deselectColor = color;
        tabLayout.updateTabColors();
    }
}
