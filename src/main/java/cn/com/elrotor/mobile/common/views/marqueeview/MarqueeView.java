/*
 * A single-line text view that scrolls text too long to fit. Marquee runs only on a selected view,
 * so the view selects itself at creation.
 */
package cn.com.elrotor.mobile.common.views.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The value -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
