/*
 * Applies a TabLayoutTheme to one tab strip, either a MySmartTabLayout or a DslTabLayout, bound to
 * a ViewPager and PagerAdapter. The constructor used decides which of the two fields is set, and
 * the other stays null. onChanged sets the tab text colors first, along with an optional indicator
 * bitmap for MySmartTabLayout. It then reattaches the adapter so the tabs pick up that style, and
 * sets the indicator color last. Theme values are color strings for Color.parseColor, and an empty
 * or null value counts as unset.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout;

import com.angcyo.tablayout.DslTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * TabLayout的主题小窝
 *
 */
public class TabLayoutObserver implements Observer<TabLayoutObserver.TabLayoutTheme> {

    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private MySmartTabLayout tabLayout;

    private DslTabLayout dslTabLayout;
    /**
     * Picks the MySmartTabLayout tab layout: media_tab_layout_cloud when true, custom_tab_layout
     * otherwise.
     */
    private boolean cloudStyle;

    public TabLayoutObserver(MySmartTabLayout tabLayout, PagerAdapter pagerAdapter, ViewPager viewPager, boolean cloudStyle) {
        this.tabLayout = tabLayout;
        this.pagerAdapter = pagerAdapter;
        this.viewPager = viewPager;
        this.cloudStyle = cloudStyle;
    }

    public TabLayoutObserver(DslTabLayout tabLayout, PagerAdapter pagerAdapter, ViewPager viewPager, boolean cloudStyle) {
        this.dslTabLayout = tabLayout;
        this.pagerAdapter = pagerAdapter;
        this.viewPager = viewPager;
        this.cloudStyle = cloudStyle;
    }

    @Override
    public void onChanged(TabLayoutTheme tabLayoutTheme) {
        if (tabLayout != null) {
            // The bitmap arrives from Glide after the rest of onChanged has run, and it is set
            // only if the load succeeds.
            if (!TextUtils.isEmpty(tabLayoutTheme.indicatorImageUrl)) {
                Glide.with(tabLayout.getContext())
                        .asBitmap()
                        .load(tabLayoutTheme.indicatorImageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                tabLayout.setCustomIndicatoBitmap(resource);
                            }
                        });

            }
            // Custom colors are used only when both normal and selected colors are non-empty. If
            // either is missing, the tab view is set without colors.
            if (!(TextUtils.isEmpty(tabLayoutTheme.normalColor) || TextUtils.isEmpty(tabLayoutTheme.selectedColor))) {
                tabLayout.setCustomTabViewWithColors(cloudStyle ? R.layout.media_tab_layout_cloud : R.layout.custom_tab_layout, R.id.custom_tab_title, Color.parseColor(tabLayoutTheme.normalColor), Color.parseColor(tabLayoutTheme.selectedColor));
            } else {
                tabLayout.setCustomTabView(cloudStyle ? R.layout.media_tab_layout_cloud : R.layout.custom_tab_layout, R.id.custom_tab_title);
            }
        }
        if (dslTabLayout != null) {
            if (!(TextUtils.isEmpty(tabLayoutTheme.normalColor) || TextUtils.isEmpty(tabLayoutTheme.selectedColor))) {
                // selectedColor goes to setTabSelectColor and normalColor goes to setTabDeselectColor. The fallback branch below
                // keeps the same pairing.
                dslTabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor(tabLayoutTheme.selectedColor));
                dslTabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor(tabLayoutTheme.normalColor));
            } else {
                // Fixed fallback pair used when either theme color is empty, so a half-filled
                // theme never mixes one theme color with one default.
                dslTabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor("#191F24"));
                dslTabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor("#505154"));
            }
        }

        /**
         * 手动刷新TabLayout
         */
        if (pagerAdapter != null) {
            // Must run after the tab style setters above, so that reassigning the adapter,
            // rebinding the pager and notifying the change make the tabs use that style. It needs
            // viewPager to be non-null whenever pagerAdapter is.
            viewPager.setAdapter(pagerAdapter);
            if (tabLayout != null) {
                tabLayout.setViewPager(viewPager);
            }
            pagerAdapter.notifyDataSetChanged();
        }
        // indicatorGravity为"3"时不覆盖指示器颜色
        if (tabLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(tabLayoutTheme.indicatorColor)) {
            // Compares the string resource news_my_indicatorGravity with "3". When they match, the
            // theme's indicator color is ignored.
            boolean isVocsearsch = TextUtils.equals(BaseApplication.INSTANCE.getResources().getString(R.string.news_my_indicatorGravity), "3");
            if (!isVocsearsch) {
                tabLayout.setSelectedIndicatorColors(Color.parseColor(tabLayoutTheme.indicatorColor));
            }
        } else {
            // With no theme indicator color, tabUnderDeviderColor is applied only on API 23 (M)
            // and above. Below that, the indicator keeps its current color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(BaseApplication.INSTANCE, R.color.tabUnderDeviderColor));
            }
        }
    }


    /**
     * Holds the theme values. The three-argument constructor leaves indicatorImageUrl null, which
     * onChanged treats as no indicator image.
     */
    public static class TabLayoutTheme {
        /**
         * tab没选中样式
         */
        public String normalColor;

        /**
         * tab选中样式
         */
        public String selectedColor;

        /**
         * indictor颜色
         */
        public String indicatorColor;

        /**
         * indictor图片地址
         */
        public String indicatorImageUrl;

        public TabLayoutTheme(String normalColor, String selectedColor, String indicatorColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.indicatorColor = indicatorColor;
        }

        public TabLayoutTheme(String normalColor, String selectedColor, String indicatorColor, String indicatorImageUrl) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.indicatorColor = indicatorColor;
            this.indicatorImageUrl = indicatorImageUrl;
        }
    }
}
