package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * The small floating campaign badge of the home screen: picture and title; a tap opens the
 * campaign's address, the close button hides the badge.
 */
public class HotspotSmallView extends LinearLayout {
    private final ImageView picView;
    private final TextView titleView;

    public HotspotSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_hotspot_small, this, true);
        picView = findViewById(R.id.hotspot_pic);
        titleView = findViewById(R.id.hotspot_title);
        findViewById(R.id.hotspot_close).setOnClickListener(v -> setVisibility(GONE));
    }

    void bind(Context context, Huodong huodong) {
        titleView.setText(huodong.title);
        Glide.with(context).load(huodong.pic)
                .placeholder(R.drawable.hotspot_pic_default)
                .error(R.drawable.hotspot_pic_default)
                .into(picView);
        setOnClickListener(TextUtils.isEmpty(huodong.url) ? null : (View v) ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(huodong.url))));
    }
}
