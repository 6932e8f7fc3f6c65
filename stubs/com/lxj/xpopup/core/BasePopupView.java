// Stand-in for XPopup (com.lxj.xpopup, not on the registry): a popup laid over the activity's
// decor view (so views inside it are found by Activity.findViewById, e.g. fragment containers).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                XPopupCallback cb = popupInfo.xPopupCallback;
                if (cb == null || !cb.onBackPressed(this)) {
                    dismiss();
                }
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Layout inflated into the popup on first show; 0 when the subclass builds its own views. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup content sits on the screen. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Called once, after the content exists and before the popup first shows. */
    protected abstract void onCreate();

    protected void onDestroy() {
        removeAllViews();
        destroyed = true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }

    public BasePopupView show() {
        if (destroyed || getParent() != null) {
            return this;
        }
        Activity activity = activityOf(getContext());
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                View content = inflate(getContext(), layoutId, null);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                addView(content, new LayoutParams(lp != null ? lp.width : LayoutParams.MATCH_PARENT,
                        lp != null ? lp.height : LayoutParams.WRAP_CONTENT, getPopupGravity()));
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setClickable(true); // taps on the content are not "outside"
            }
            created = true;
            onCreate();
            if (cb != null) {
                cb.onCreated(this);
            }
        }
        if (cb != null) {
            cb.beforeShow(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        if (popupInfo.isMoveUpToKeyboard) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        if (cb != null) {
            cb.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (cb != null) {
            cb.beforeDismiss(this);
        }
        ((ViewGroup) getParent()).removeView(this);
        if (cb != null) {
            cb.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            onDestroy();
        }
    }
}
