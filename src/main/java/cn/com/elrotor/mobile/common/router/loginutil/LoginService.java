/*
 * A router provider that draws avatars into an ImageView: a default icon on a coloured disc, or a
 * user image from a url.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {

    // defaultResId 0 means the app's default avatar
    void loadDefaultAvatar(Context context, ImageView view, int bgColor, int defaultResId);

    void loadUserAvatar(Context context, ImageView view, String url);
}
