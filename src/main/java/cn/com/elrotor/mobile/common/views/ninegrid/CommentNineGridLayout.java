package cn.com.elrotor.mobile.common.views.ninegrid;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment pictures in a grid of three columns (one picture alone is shown larger). Without
 * "show all" at most nine pictures are shown.
 */
public class CommentNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private OnItemPictureClickListener listener;
    private boolean showAll;
    private float spacingPx;
    private final List<String> urlList = new ArrayList<>();

    public CommentNineGridLayout(Context context) {
        super(context);
    }

    public CommentNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /** Spacing between pictures, in dp. */
    public void setSpacing(float spacingDp) {
        this.spacingPx = spacingDp * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        urlList.addAll(urls);
        removeAllViews();
        int count = showAll ? urlList.size() : Math.min(MAX_COUNT, urlList.size());
        for (int i = 0; i < count; i++) {
            final int position = i;
            final String url = urlList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemPictureClick(position, position, url, urlList, (ImageView) v);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(url)
                    .placeholder(new ColorDrawable(0xFFDDDDDD))
                    .error(new ColorDrawable(0xFFBBBBBB))
                    .into(imageView);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            return width * 2 / 3;
        }
        return (int) ((width - spacingPx * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = (int) (rows * cell + (rows - 1) * spacingPx) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (int) ((i % COLUMNS) * (cell + spacingPx));
            int top = getPaddingTop() + (int) ((i / COLUMNS) * (cell + spacingPx));
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
