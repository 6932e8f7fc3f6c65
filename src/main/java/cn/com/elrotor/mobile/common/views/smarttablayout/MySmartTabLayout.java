package cn.com.elrotor.mobile.common.views.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.common.R;

/**
 * A scrollable tab strip for a ViewPager: one tab per page (from the custom tab layout, titled
 * with the page title), a tap selects the page, the strip follows the pager, and an indicator
 * (a colour bar or a bitmap) sits under the selected tab.
 */
public class MySmartTabLayout extends HorizontalScrollView {
    private static final float ZOOM = 1.15f;

    private final TabStrip tabStrip;
    private int tabLayoutRes;
    private int tabTextViewId;
    private ColorStateList tabTextColors;
    private boolean selectedBold;
    private boolean selectedZoom;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.moveIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener =
            (pager, oldAdapter, newAdapter) -> populateTabs();

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        tabLayoutRes = layoutResId;
        tabTextViewId = textViewId;
        tabTextColors = null;
        populateTabs();
    }

    public void setCustomTabViewWithColors(@LayoutRes int layoutResId, @IdRes int textViewId, int normalColor, int selectedColor) {
        tabLayoutRes = layoutResId;
        tabTextViewId = textViewId;
        tabTextColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        populateTabs();
    }

    /**
     * selectedBold: the selected tab's title is bold; selectedZoom: it is drawn larger.
     */
    public void setTabStyle(boolean selectedBold, boolean selectedZoom) {
        this.selectedBold = selectedBold;
        this.selectedZoom = selectedZoom;
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Indicator colours, used in turn by tab position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        if (colors.length > 0) {
            tabStrip.indicatorColors = colors;
            tabStrip.invalidate();
        }
    }

    public void setCustomIndicatoBitmap(Bitmap bitmap) {
        tabStrip.indicatorBitmap = bitmap;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
        populateTabs();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabLayoutRes != 0) {
                tab = inflater.inflate(tabLayoutRes, tabStrip, false);
                title = tab.findViewById(tabTextViewId);
            } else {
                title = new TextView(getContext());
                tab = title;
            }
            title.setText(adapter.getPageTitle(i));
            if (tabTextColors != null) {
                title.setTextColor(tabTextColors);
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            TextView title = tabLayoutRes != 0 ? tab.findViewById(tabTextViewId) : (TextView) tab;
            title.setTypeface(selected && selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float scale = selected && selectedZoom ? ZOOM : 1f;
            title.setScaleX(scale);
            title.setScaleY(scale);
        }
        tabStrip.moveIndicator(position, 0f);
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    /**
     * The row of tabs; draws the indicator under the selected tab, sliding while the pager
     * scrolls.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        int[] indicatorColors;
        Bitmap indicatorBitmap;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
            indicatorColors = new int[]{ContextCompat.getColor(context, R.color.tabUnderDeviderColor)};
        }

        void moveIndicator(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            float center = (left + right) / 2;
            if (indicatorBitmap != null) {
                canvas.drawBitmap(indicatorBitmap, center - indicatorBitmap.getWidth() / 2f,
                        getHeight() - indicatorBitmap.getHeight(), paint);
            } else {
                paint.setColor(indicatorColors[position % indicatorColors.length]);
                float half = (right - left) / 4;
                canvas.drawRect(center - half, getHeight() - indicatorHeight, center + half, getHeight(), paint);
            }
        }
    }
}
