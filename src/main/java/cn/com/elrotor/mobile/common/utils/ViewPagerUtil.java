package cn.com.elrotor.mobile.common.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewPagerUtil {

    /**
     * True when the view is shown and some of it lies inside its parents' visible area, so a view
     * on a ViewPager page scrolled off screen counts as not visible.
     */
    public static boolean isViewVisible(View view) {
        return view.isShown() && view.getLocalVisibleRect(new Rect());
    }
}
