/*
 * Sets a ViewGroup's background from each pushed String, checking cases in order: an optional
 * filter that clears the background, then a numeric resource id, then a "#" color, and otherwise a
 * drawable loaded through Glide. In the color case the search_round_gray_bg drawable keeps its
 * shape and only its fill is replaced, so the container keeps the rounded search-box outline.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SearchLayouBgObserver implements Observer<String> {

    private ViewGroup container;
    /**
     * When true, only a value equal to filterValue is applied, and any other value makes the
     * background transparent.
     */
    private boolean filterEnabled = false;
    private String filterValue;

    public SearchLayouBgObserver(ViewGroup container) {
        this.container = container;
    }

    public SearchLayouBgObserver(ViewGroup container, boolean filterEnabled, String filterValue) {
        this.container = container;
        this.filterEnabled = filterEnabled;
        this.filterValue = filterValue;
    }

    @Override
    public void onChanged(String backgroundSource) {
        // Example: with the filter set to "#FFFFFF", a push of "#000000" gives a transparent
        // background, while "#FFFFFF" reaches the color branch and recolors the rounded shape.
        if (filterEnabled && !backgroundSource.equals(filterValue)){
            container.setBackgroundColor(Color.TRANSPARENT);
        }else if (MathUtil.isNumeric(backgroundSource)) {
            container.setBackgroundResource(Integer.valueOf(backgroundSource));
        } else if (backgroundSource.startsWith("#")) {
        //沿用search_round_gray_bg的形状，只替换其填充色
            GradientDrawable searchRoundGrayBgDrawable = (GradientDrawable) BaseApplication.INSTANCE.getResources().getDrawable(R.drawable.search_round_gray_bg).mutate();
            searchRoundGrayBgDrawable.setColor(Color.parseColor(backgroundSource));
            container.setBackground(searchRoundGrayBgDrawable);
        } else {
            Glide.with(container.getContext())
                    .asDrawable()
                    .load(backgroundSource)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            container.setBackground(resource);
                        }
                    });
        }
    }
}
