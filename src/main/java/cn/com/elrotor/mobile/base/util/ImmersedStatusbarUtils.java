/*
 * Window helpers that make the status bar transparent with content drawn behind it, then
 * optionally pad a root view down by the status bar height. init does the window work, choosing
 * flags by API level, and the public entry points pair it with setStatusBar; the fragment variant
 * only pads. In the wrappers, the single dark-font argument feeds both the status bar and the
 * navigation bar flags.
 */
package cn.com.elrotor.mobile.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class ImmersedStatusbarUtils {

    public static void initAfterSetContentView(Activity activity, boolean enableStatusBarDarkFont) {
        // The one flag sets dark fonts on both bars, and the navigation bar is never made
        // transparent.
        init(activity, enableStatusBarDarkFont, enableStatusBarDarkFont, false);
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean enableNavigationBarDarkFont, boolean enableNavigationBarTrans, View rootView) {
        initAfterSetContentViewForActivity(activity, enableNavigationBarDarkFont, enableNavigationBarTrans, rootView, false);
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean enableNavigationBarDarkFont, boolean enableNavigationBarTrans, View rootView, boolean needDark) {
        // The navigation dark-font flag also sets the status bar's dark font.
        init(activity, enableNavigationBarDarkFont, enableNavigationBarDarkFont, enableNavigationBarTrans);
        setStatusBar(activity, rootView, needDark);
    }

    /**
     * 有fragment 用这个方法
     *
     * @param activity
     * @param rootView
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initAfterSetContentViewForFragment(Activity activity, View rootView) {
        setStatusBar(activity, rootView, false);
    }

    private static void setStatusBar(Activity activity, View rootView, boolean needDark) {
        if (activity == null || rootView == null) {
            return;
        }

        // needDark gives zero padding, leaving content under the status bar. Otherwise the top
        // padding equals the status bar height, and the left, right and bottom padding are reset
        // to 0.
        int padding = needDark ? 0 : Tools.getStatusBarHeight(activity);

        rootView.setPadding(0, padding, 0, 0);
    }

    public static void initAfterSetContentView(Activity activity, boolean enableStatusBarDarkFont, boolean enableNavigationBarTrans, boolean needDark, View rootView) {
        init(activity, enableStatusBarDarkFont, enableStatusBarDarkFont, enableNavigationBarTrans);
        setStatusBar(activity, rootView, needDark);
    }

    /**
     * 初始化全透明状态栏，并按参数设置状态栏、导航栏的字体颜色
     *
     * @param activity
     */
    public static void init(Activity activity, boolean enableStatusBarDarkFont, boolean enableNavigationBarDarkFont, boolean enableNavigationBarTrans) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();

        // Below API 19 neither branch runs, so the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 清除原来window上可能配置过的半透明状态栏、导航栏属性
            int flagTrans = 0;
            // LAYOUT_HIDE_NAVIGATION lets the layout extend behind the navigation bar, and it is
            // applied only from API 26.
            if (enableNavigationBarTrans && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flagTrans = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            int flagDark = 0;
            // LIGHT_NAVIGATION_BAR, for dark navigation icons, exists only from API 26, which is
            // why the version is checked again here.
            if (enableNavigationBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flagDark = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            // 修改状态栏字体颜色为深色
            int flagStatusBarDark = enableStatusBarDarkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the
            // translucent flags are cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN place content behind the status bar, which is
            // why setStatusBar adds top padding afterwards.
            window.getDecorView()
                    .setSystemUiVisibility(flagStatusBarDark
                            | flagTrans
                            | flagDark
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 开启绘制所有系统栏背景区域
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // 修改底部导航栏为白色
            if (enableNavigationBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The navigation color changes only when dark navigation icons are requested:
                // transparent with enableNavigationBarTrans, white otherwise. In every other case
                // the theme's color stays.
                window.setNavigationBarColor(enableNavigationBarTrans ? Color.TRANSPARENT : Color.WHITE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 to 22 only the translucent status flag is set, and all font and navigation
            // arguments are ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
