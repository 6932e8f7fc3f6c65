/*
 * Inflates the badge layout into this vertical LinearLayout. bind sets the title, loads the
 * picture with Glide and makes a tap open the URL with ACTION_VIEW. The close button only hides
 * the view.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong;
import cn.com.elrotor.mobile.xhnnews.R;

// The home screen's campaign badge: a tap opens the campaign's address, the close button hides it.
public class HotspotSmallView extends LinearLayout {

    public HotspotSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_hotspot_small, this);
        // Closing only sets GONE, so a later showHuodong makes the badge visible again.
        findViewById(R.id.hotspot_close).setOnClickListener(v -> setVisibility(GONE));
    }

    void bind(Context context, Huodong huodong) {
        ((TextView) findViewById(R.id.hotspot_title)).setText(huodong.title);
        // Glide shows hotspot_pic_default when the picture fails to load.
        Glide.with(context).load(huodong.pic).error(R.drawable.hotspot_pic_default)
                .into((ImageView) findViewById(R.id.hotspot_pic));
        // Each bind replaces the earlier click listener, so a tap always opens the most recently
        // bound URL.
        setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(huodong.url))));
    }
}
