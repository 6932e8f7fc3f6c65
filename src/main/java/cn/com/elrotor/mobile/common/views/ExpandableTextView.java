package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text collapsed to five lines ending in "..." (state 0) or shown in full (any other state). */
public class ExpandableTextView extends AppCompatTextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setContent(CharSequence content, int state) {
        setMaxLines(state == 0 ? 5 : Integer.MAX_VALUE);
        setText(content);
    }
}
