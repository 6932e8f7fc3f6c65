/*
 * Lays out ImageViews in square cells, three to a row, and loads each URL with Glide. setUrlList
 * rebuilds the children; onMeasure sizes the cells from the given width and onLayout places them
 * by index. Clicks report from the stored list, which includes any URLs beyond those shown.
 */
package cn.com.elrotor.mobile.common.views.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Comment pictures in three columns; at most nine unless "show all". */
public class CommentNineGridLayout extends ViewGroup {
    private OnItemPictureClickListener listener;
    private boolean showAll;
    private float spacing;
    /**
     * A copy of every URL passed in, which the click handlers read.
     */
    private final List<String> urlList = new ArrayList<>();

    public CommentNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /** In dp. */
    public void setSpacing(float spacingDp) {
        // Stored in pixels; for example, 4 dp at density 3 is 12 px.
        spacing = spacingDp * getResources().getDisplayMetrics().density;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        urlList.addAll(urls);
        removeAllViews();
        // showAll is read when this runs, so setIsShowAll must be called first to take effect.
        for (int i = 0; i < (showAll ? urls.size() : Math.min(9, urls.size())); i++) {
            int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFDDDDDD);
            // The listener is read at click time, and both position arguments get the same index.
            imageView.setOnClickListener(v -> listener.onItemPictureClick(position, position, urlList.get(position), urlList, imageView));
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
        }
    }

    private int cell(int width) {
        // Three cells share the width less two gaps; for example, 1000 px with 12 px spacing gives
        // (1000 - 24) / 3 = 325 px.
        return (int) (width - 2 * spacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up: 4 children need 2 rows, and 0 children need none.
        int rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell(width), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell(width), MeasureSpec.EXACTLY));
        }
        // Rows times cell-plus-gap, less the trailing gap; for example, 2 rows of 325 px with 12
        // px spacing is 662 px.
        setMeasuredDimension(width, rows == 0 ? 0 : (int) (rows * (cell(width) + spacing) - spacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The column is index mod 3 and the row is index div 3; child 4 sits in column 1, row
            // 1.
            int left = (int) (i % 3 * (cell + spacing));
            int top = (int) (i / 3 * (cell + spacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
