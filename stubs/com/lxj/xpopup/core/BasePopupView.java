// Stand-in for XPopup (com.lxj.xpopup, not on the registry): a popup laid over the activity's decor view
// (so views inside it, e.g. fragment containers, are found by Activity.findViewById).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !popupInfo.xPopupCallback.onBackPressed(this)) {
                dismiss();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected abstract void onCreate();

    protected void onDestroy() {
        removeAllViews();
    }

    public BasePopupView show() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        if (getParent() != null || created && popupInfo.isDestroyOnDismiss) {
            return this;
        }
        if (!created) {
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false); // keeps the layout's size
                ((LayoutParams) content.getLayoutParams()).gravity = getPopupGravity();
                addView(content);
            }
            getChildAt(0).setClickable(true); // taps on the content are not "outside"
            created = true;
            onCreate();
            popupInfo.xPopupCallback.onCreated(this);
        }
        popupInfo.xPopupCallback.beforeShow(this);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        if (popupInfo.isMoveUpToKeyboard) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestFocus();
        // onShow is called at once here, unlike XPopup, which calls it only after its show
        // animation has run.
        popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
            ((ViewGroup) getParent()).removeView(this);
            // onDismiss is called in the same call as the view's removal, unlike XPopup, which
            // calls it only after its dismiss animation ends.
            popupInfo.xPopupCallback.onDismiss(this);
            if (popupInfo.isDestroyOnDismiss) {
                onDestroy();
            }
        }
    }
}
