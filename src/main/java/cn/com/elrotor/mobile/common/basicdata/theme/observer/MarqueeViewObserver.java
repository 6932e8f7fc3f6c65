/*
 * Sets a MarqueeView's text color from each pushed color string. The string must be a form
 * Color.parseColor accepts, such as "#RRGGBB", or the call throws IllegalArgumentException.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;

import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.views.marqueeview.MarqueeView;

public class MarqueeViewObserver implements Observer<String> {

    private MarqueeView marqueeView;


    public MarqueeViewObserver(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onChanged(String s) {
        marqueeView.setTextColor(Color.parseColor(s));
    }
}
