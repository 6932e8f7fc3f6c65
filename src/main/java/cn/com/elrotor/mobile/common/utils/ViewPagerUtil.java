/*
 * A view counts as visible when it and its ancestors are shown and some part of it is unclipped.
 */
package cn.com.elrotor.mobile.common.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewPagerUtil {

    public static boolean isViewVisible(View view) {
        return view.isShown() && view.getLocalVisibleRect(new Rect());
    }
}
