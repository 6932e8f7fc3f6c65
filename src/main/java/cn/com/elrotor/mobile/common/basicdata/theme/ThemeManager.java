package cn.com.elrotor.mobile.common.basicdata.theme;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Map;
import java.util.WeakHashMap;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.TabLayoutObserver;
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout;

/**
 * The app's theme: the tab theme is a LiveData that TabLayoutObservers follow. It starts as the
 * theme in the resources (tab_theme_* strings); setting a new value restyles every applied tab
 * layout.
 */
public class ThemeManager {
    private static ThemeManager instance;

    private MutableLiveData<TabLayoutObserver.TabLayoutTheme> tabLayoutTheme;
    private final Map<MySmartTabLayout, TabLayoutObserver> tabObservers = new WeakHashMap<>();

    public static synchronized ThemeManager INSTANCE() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public MutableLiveData<TabLayoutObserver.TabLayoutTheme> getTabLayoutTheme(Context context) {
        if (tabLayoutTheme == null) {
            tabLayoutTheme = new MutableLiveData<>(new TabLayoutObserver.TabLayoutTheme(
                    context.getString(R.string.tab_theme_normal_color),
                    context.getString(R.string.tab_theme_selected_color),
                    context.getString(R.string.tab_theme_indicator_color)));
        }
        return tabLayoutTheme;
    }

    /**
     * Styles tabLayout (bound to viewPager and adapter) with the tab theme now and on every
     * change, while owner is started. A tab layout follows only its latest adapter.
     */
    public void applyTabTheme(LifecycleOwner owner, MySmartTabLayout tabLayout, PagerAdapter adapter, ViewPager viewPager) {
        MutableLiveData<TabLayoutObserver.TabLayoutTheme> theme = getTabLayoutTheme(tabLayout.getContext());
        TabLayoutObserver previous = tabObservers.remove(tabLayout);
        if (previous != null) {
            theme.removeObserver(previous);
        }
        TabLayoutObserver observer = new TabLayoutObserver(tabLayout, adapter, viewPager, false);
        tabObservers.put(tabLayout, observer);
        theme.observe(owner, observer);
    }
}
