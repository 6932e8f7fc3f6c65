/*
 * Applies each String pushed to this observer to one ImageView, choosing by the string's form. A
 * numeric string is used as a drawable resource id, a string starting with "#" as a color for
 * Color.parseColor, and anything else as a source loaded through Glide. The first two cases change
 * the view at once, while the Glide case changes it later, when the load completes.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageViewObserver implements Observer<String> {

    private ImageView imageView;

    public ImageViewObserver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onChanged(String imageUrl) {
        // The numeric check runs first, so a value such as "123" is always taken as a resource id
        // and never handed to Glide.
        if (MathUtil.isNumeric(imageUrl)) {
            imageView.setImageResource(Integer.valueOf(imageUrl));
        } else if (imageUrl.startsWith("#")) {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor(imageUrl)));
        } else {
            // Only onResourceReady is overridden, so the view changes only on a successful load.
            Glide.with(imageView.getContext())
                    .asDrawable()
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        }
    }
}
