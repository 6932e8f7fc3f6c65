/*
 * Shows one of two images in a sign-in ImageView, depending on the TodaySignTheme pushed to it.
 * The signed image is used when signed is true, and the unsigned image otherwise. Each image
 * string is either a numeric drawable resource id, which is set at once, or a source loaded
 * through Glide and set when the load completes. There is no "#" color case here, so a color
 * string is passed to Glide as a load source.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class TodaySignImageViewObserver implements Observer<TodaySignImageViewObserver.TodaySignTheme> {
    private ImageView iv_sign;

    /**
     * Carries both image sources with the state, so one push switches the image without the
     * observer keeping any state between calls.
     */
    public static class TodaySignTheme{

        public String signedImage;
        public String unsignedImage;
        public boolean signed;

        public TodaySignTheme(String signedImage, String unsignedImage, boolean signed) {
            this.signedImage = signedImage;
            this.unsignedImage = unsignedImage;
            this.signed = signed;
        }
    }


    public TodaySignImageViewObserver(ImageView imageView) {
        this.iv_sign= imageView;
    }

    @Override
    public void onChanged(TodaySignTheme todayThemeStyle) {
        // Only the image chosen by signed is read, and the other string is never used in this
        // call.
        if(todayThemeStyle.signed){
            if (MathUtil.isNumeric(todayThemeStyle.signedImage)) {
                iv_sign.setImageResource(Integer.valueOf(todayThemeStyle.signedImage));
            } else {
                // Only a successful load replaces the current image, and a failed load leaves it
                // unchanged.
                Glide.with(iv_sign.getContext())
                        .asDrawable()
                        .load(todayThemeStyle.signedImage)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                iv_sign.setImageDrawable(resource);
                            }
                        });
            }
        }else{
            if (MathUtil.isNumeric(todayThemeStyle.unsignedImage)) {
                iv_sign.setImageResource(Integer.valueOf(todayThemeStyle.unsignedImage));
            } else {
                // Mirrors the signed branch with unsignedImage, including its numeric-id check and
                // success-only update.
                Glide.with(iv_sign.getContext())
                        .asDrawable()
                        .load(todayThemeStyle.unsignedImage)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                iv_sign.setImageDrawable(resource);
                            }
                        });
            }
        }
    }
}
