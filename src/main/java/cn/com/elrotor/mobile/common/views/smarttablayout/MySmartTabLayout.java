/*
 * Builds one tab view per ViewPager adapter page from a layout the caller supplies, and keeps the
 * tabs and the pager in step. A tap sets the pager's current item, and the pager's page-selected
 * callback runs selectTab. selectTab restyles the tabs, moves the indicator and scrolls the chosen
 * tab to the centre. Tabs exist only once a pager with an adapter and a tab layout are both set.
 * The tab-view, style and pager setters all rebuild the tabs. A nested Strip holds the tabs and
 * draws the indicator.
 */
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

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.common.R;

// A scrollable tab strip for a ViewPager: a tab per page, a tap selects it; the selected tab has an
// indicator (a colour bar or a bitmap) under it.
public class MySmartTabLayout extends HorizontalScrollView {
    /**
     * The only child of the scroll view; it holds the tab views and draws the indicator.
     */
    private final Strip strip;
    private int tabLayoutRes;
    private int tabTextViewId;
    private ColorStateList tabTextColors;
    private boolean selectedBold;
    private boolean selectedZoom;
    private ViewPager viewPager;
    /**
     * A single listener instance, so setViewPager can detach it from the previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new Strip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        setTabView(layoutResId, textViewId, null);
    }

    public void setCustomTabViewWithColors(int layoutResId, int textViewId, int normalColor, int selectedColor) {
        setTabView(layoutResId, textViewId,
                new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor}));
    }

    private void setTabView(int layoutResId, int textViewId, ColorStateList colors) {
        tabLayoutRes = layoutResId;
        tabTextViewId = textViewId;
        tabTextColors = colors;
        // Rebuilds the tabs so the new layout and colours apply at once.
        populateTabs();
    }

    // The selected tab's title is bold / drawn larger.
    public void setTabStyle(boolean selectedBold, boolean selectedZoom) {
        this.selectedBold = selectedBold;
        this.selectedZoom = selectedZoom;
        // The rebuild runs selectTab, which applies the new style to the current tab.
        populateTabs();
    }

    // Indicator colours, used in turn by tab position; like the bitmap, the last one set is drawn.
    public void setSelectedIndicatorColors(int... colors) {
        strip.colors = colors;
        strip.bitmap = null;
        strip.invalidate();
    }

    // Posted: an image from Glide's memory cache arrives at once, before the colours of the same theme.
    public void setCustomIndicatoBitmap(Bitmap bitmap) {
        post(() -> {
            strip.bitmap = bitmap;
            strip.invalidate();
        });
    }

    public void setViewPager(ViewPager pager) {
        // Detaches first so the old pager no longer drives this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        populateTabs();
    }

    private void populateTabs() {
        // Old tabs are cleared even when the early return below leaves none.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Until a pager with an adapter and a tab layout are both set, the strip stays empty; a
        // later setter rebuilds it.
        if (adapter == null || tabLayoutRes == 0) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutRes, strip, false);
            // tabTextViewId must name a TextView inside the tab layout.
            TextView title = tab.findViewById(tabTextViewId);
            title.setText(adapter.getPageTitle(i));
            if (tabTextColors != null) {
                title.setTextColor(tabTextColors);
            }
            int position = i;
            // The tap only moves the pager; styling follows through pageListener.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            strip.addView(tab);
        }
        // Marks the pager's current page, because no page-selected event comes for a page already
        // showing.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            TextView title = tab.findViewById(tabTextViewId);
            title.setTypeface(selected && selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setScaleX(selected && selectedZoom ? 1.15f : 1f);
            // Y copies the X value just set, so both axes scale alike.
            title.setScaleY(title.getScaleX());
        }
        // The position is stored for onDraw, and invalidate redraws the indicator under the new
        // tab.
        strip.position = position;
        strip.invalidate();
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Puts the tab's centre at the view's centre; for example, a tab at 600 px that is 200
            // px wide, in a 1000 px view, scrolls to 200. The scroll view clamps at its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private static class Strip extends LinearLayout {
        final Paint paint = new Paint();
        int[] colors;
        Bitmap bitmap;
        int position;

        Strip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it on for the indicator.
            setWillNotDraw(false);
            // Starts with one resource colour, so the indicator can draw before any colours are
            // set.
            colors = new int[]{ContextCompat.getColor(context, R.color.tabUnderDeviderColor)};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(position);
            // With no tab at the stored position, for example before any tabs exist, nothing is
            // drawn.
            if (tab == null) {
                return;
            }
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            int h = getHeight();
            if (bitmap != null) {
                // The bitmap is centred under the tab and rests on the bottom edge.
                canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2f, h - bitmap.getHeight(), paint);
            } else {
                // Colours cycle by position; for example, with three colours, tab 4 uses colour
                // index 1.
                paint.setColor(colors[position % colors.length]);
                // A 6 px bar half the tab's width, centred under it; a 200 px tab gets a 100 px
                // bar.
                canvas.drawRect(center - tab.getWidth() / 4f, h - 6, center + tab.getWidth() / 4f, h, paint);
            }
        }
    }
}
