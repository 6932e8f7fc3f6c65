/*
 * Holds one app-wide tab theme as LiveData and binds tab layouts to it. applyTabTheme takes any
 * earlier observer for a layout out of the LiveData and registers a new TabLayoutObserver under
 * the caller's lifecycle owner. After that, values set on tabLayoutTheme reach each bound layout
 * while its owner is active.
 */
package cn.com.elrotor.mobile.common.basicdata.theme;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Map;
import java.util.WeakHashMap;

import cn.com.elrotor.mobile.common.basicdata.theme.observer.TabLayoutObserver;
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout;

public class ThemeManager {
    private static ThemeManager instance;

    // Starts as the plain theme (no colours): the tab layouts keep their own.
    public final MutableLiveData<TabLayoutObserver.TabLayoutTheme> tabLayoutTheme =
            new MutableLiveData<>(new TabLayoutObserver.TabLayoutTheme(null, null, null));
    /**
     * Weak keys mean this map alone does not keep a tab layout alive.
     */
    private final Map<MySmartTabLayout, TabLayoutObserver> tabObservers = new WeakHashMap<>();

    public static synchronized ThemeManager INSTANCE() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    // A tab layout follows the theme with its latest adapter only.
    public void applyTabTheme(LifecycleOwner owner, MySmartTabLayout tabLayout, PagerAdapter adapter, ViewPager viewPager) {
        // Without this removal, the old observer and its old adapter would keep reacting to theme
        // changes next to the new one.
        TabLayoutObserver previous = tabObservers.remove(tabLayout);
        if (previous != null) {
            tabLayoutTheme.removeObserver(previous);
        }
        TabLayoutObserver observer = new TabLayoutObserver(tabLayout, adapter, viewPager, false);
        tabObservers.put(tabLayout, observer);
        // LiveData accepts observe and removeObserver on the main thread only, and it delivers the
        // current value once the owner is started.
        tabLayoutTheme.observe(owner, observer);
    }
}
