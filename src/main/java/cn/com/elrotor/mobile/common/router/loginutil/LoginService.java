package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {

    /**
     * Shows the default avatar on a round background of bgColor. defaultResId 0 means the app's
     * default avatar image.
     */
    void loadDefaultAvatar(Context context, ImageView view, int bgColor, int defaultResId);

    void loadUserAvatar(Context context, ImageView view, String url);
}
