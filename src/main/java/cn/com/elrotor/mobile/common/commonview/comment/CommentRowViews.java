package cn.com.elrotor.mobile.common.commonview.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;

/**
 * Views for comment-list rows: Comment (CommentItemView), TitleLabelViewModel (section header) and
 * EndViewModel (end marker). create makes the view for a row's class, bind fills it.
 */
public class CommentRowViews {

    public static View create(Context context, BaseViewModel row) {
        View view;
        if (row instanceof Comment) {
            view = new CommentItemView(context);
        } else if (row instanceof TitleLabelViewModel) {
            view = createTitleLabel(context);
        } else if (row instanceof EndViewModel) {
            view = createEnd(context);
        } else {
            throw new IllegalArgumentException("no comment row view for " + row);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static void bind(View view, BaseViewModel row) {
        if (row instanceof Comment) {
            ((CommentItemView) view).setData((Comment) row);
        } else if (row instanceof TitleLabelViewModel) {
            TitleLabelViewModel label = (TitleLabelViewModel) row;
            LinearLayout layout = (LinearLayout) view;
            layout.getChildAt(0).setVisibility(label.showTopLine ? View.VISIBLE : View.GONE);
            LinearLayout titleRow = (LinearLayout) layout.getChildAt(1);
            titleRow.getChildAt(0).setVisibility(label.showMark ? View.VISIBLE : View.GONE);
            ((TextView) titleRow.getChildAt(1)).setText(label.title);
        }
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A divider line, then a row of a red mark and the title. */
    private static View createTitleLabel(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.comment_divider));
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 8)));
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(dp(context, 15), dp(context, 12), dp(context, 15), dp(context, 4));
        View mark = new View(context);
        mark.setBackgroundColor(ContextCompat.getColor(context, R.color.liked_text));
        LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(dp(context, 3), dp(context, 15));
        markParams.rightMargin = dp(context, 8);
        titleRow.addView(mark, markParams);
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.comment_content_text));
        titleRow.addView(title);
        layout.addView(titleRow);
        return layout;
    }

    private static View createEnd(Context context) {
        TextView end = new TextView(context);
        end.setGravity(Gravity.CENTER);
        end.setPadding(0, dp(context, 16), 0, dp(context, 16));
        end.setTextSize(13);
        end.setTextColor(ContextCompat.getColor(context, R.color.comment_minor_text));
        end.setText("— 没有更多了 —");
        return end;
    }
}
