// Stand-in for XPopup (com.lxj.xpopup, not on the registry): the options a Builder collects.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isMoveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
    public Boolean hasShadowBg = true;
    public Boolean isDismissOnTouchOutside = true;
    public XPopupCallback xPopupCallback = new SimpleCallback();
}
