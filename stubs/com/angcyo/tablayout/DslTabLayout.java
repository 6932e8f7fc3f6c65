// Stand-in for DslTabLayout (com.angcyo.tablayout, not on the registry): a horizontal row of tabs
// (its child views); a tapped tab becomes the selected one; TextView tabs take the config's select /
// deselect colour.
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DslTabLayout extends LinearLayout {
    private final DslTabLayoutConfig tabLayoutConfig = new DslTabLayoutConfig(this);

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public DslTabLayoutConfig getTabLayoutConfig() {
        return tabLayoutConfig;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::select);
        if (getChildCount() == 1) {
            child.setSelected(true);
        }
        updateTabColors();
    }

    private void select(View tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
        updateTabColors();
    }

    void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(tab.isSelected()
                        ? tabLayoutConfig.tabSelectColor : tabLayoutConfig.tabDeselectColor);
            }
        }
    }
}
