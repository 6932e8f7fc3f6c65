/*
 * Sets a ViewGroup's background from each pushed String. With the filter on, any value other than
 * filterValue clears the background to transparent. Otherwise a numeric string is a drawable
 * resource id, a "#" string is a plain color that fills the whole background, and anything else is
 * loaded through Glide and set when ready.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ViewGroupObserver implements Observer<String> {

    private ViewGroup container;
    private boolean filterEnabled = false;
    private String filterValue;

    public ViewGroupObserver(ViewGroup container) {
        this.container = container;
    }

    /**
     * filterEnabled with filterValue limits the view to one accepted value, while the
     * single-argument constructor leaves the filter off.
     */
    public ViewGroupObserver(ViewGroup container, boolean filterEnabled, String filterValue) {
        this.container = container;
        this.filterEnabled = filterEnabled;
        this.filterValue = filterValue;
    }

    @Override
    public void onChanged(String backgroundSource) {
        // Example: with the filter set to "#FFFFFF", pushing "#000000" gives a transparent
        // background, while "#FFFFFF" reaches the color branch and fills the background with it.
        if (filterEnabled && !backgroundSource.equals(filterValue)) {
            container.setBackgroundColor(Color.TRANSPARENT);
        } else if (MathUtil.isNumeric(backgroundSource)) {
            container.setBackgroundResource(Integer.valueOf(backgroundSource));
        } else if (backgroundSource.startsWith("#")) {
            container.setBackgroundColor(Color.parseColor(backgroundSource));
        } else {
            // Only onResourceReady is overridden, so a failed load leaves the existing background
            // in place.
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
