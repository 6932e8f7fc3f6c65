package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Comment text that is either collapsed to a few lines (ending in "...") or shown in full.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int STATE_COLLAPSED = 0;
    private static final int COLLAPSED_LINES = 5;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** state STATE_COLLAPSED shows at most five lines; any other state shows the whole text. */
    public void setContent(CharSequence content, int state) {
        if (state == STATE_COLLAPSED) {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        setText(content);
    }
}
