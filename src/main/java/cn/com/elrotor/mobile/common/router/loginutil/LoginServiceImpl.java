/*
 * Draws both avatar kinds with circle-cropped Glide loads. init does nothing, so the service needs
 * no setup after lookup.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import cn.com.elrotor.mobile.common.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

@Route(path = "/user_service/login_util")
public class LoginServiceImpl implements LoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadDefaultAvatar(Context context, ImageView view, int bgColor, int defaultResId) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(bgColor);
        view.setBackground(background);
        // The icon is cropped to a circle and drawn over the oval background, so the colour shows
        // around it.
        Glide.with(context).load(defaultResId != 0 ? defaultResId : R.mipmap.icon_personal).circleCrop().into(view);
    }

    @Override
    public void loadUserAvatar(Context context, ImageView view, String url) {
        // A failed load falls back to icon_personal. No background is set here, unlike
        // loadDefaultAvatar.
        Glide.with(context).load(url).error(R.mipmap.icon_personal).circleCrop().into(view);
    }
}
