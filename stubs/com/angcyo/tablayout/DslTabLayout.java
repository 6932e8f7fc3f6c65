// Stand-in for DslTabLayout (com.angcyo.tablayout, not on the registry): a row of tabs (its children); a tapped
// tab is selected; TextView tabs take the config's select / deselect colour.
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
    }

    public DslTabLayoutConfig getTabLayoutConfig() {
        return tabLayoutConfig;
    }

    @Override
    public void onViewAdded(View child) {
        child.setOnClickListener(this::select);
        select(getChildAt(0));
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
                ((TextView) tab).setTextColor(tab.isSelected() ? tabLayoutConfig.selectColor : tabLayoutConfig.deselectColor);
            }
        }
    }
}
