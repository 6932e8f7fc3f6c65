/*
 * Updates an avatar ImageView through a LoginService obtained by route lookup. A numeric string is
 * only a signal to show the default avatar with fixed arguments, and the number itself is not
 * used. Any other string is passed to loadUserAvatar as the avatar source.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.route.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.loginutil.LoginService;
import cn.com.elrotor.mobile.common.utils.MathUtil;

/**
 * 头像切换
 */
public class UserAvatarViewObserver implements Observer<String> {

    /**
     * Looked up once for each observer instance, when the field is initialized during
     * construction.
     */
    LoginService loginService = RouteServiceManager.provide(LoginService.class,"/user_service/login_util");
    private ImageView avatarView;

    public UserAvatarViewObserver(ImageView view) {
        avatarView = view;
    }

    @Override
    public void onChanged(String imageUrl) {
        if (MathUtil.isNumeric(imageUrl)) {
            loginService.loadDefaultAvatar(BaseApplication.INSTANCE,avatarView, Color.parseColor("#f3f3f3"),0);
        } else {
            loginService.loadUserAvatar(BaseApplication.INSTANCE,avatarView,imageUrl);
        }
    }
}
