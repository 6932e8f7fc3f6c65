/*
 * Builds and fills plain views for three comment-list row kinds. create picks a view by the row's
 * class, and bind copies a row into a view that create made for the same kind. Title and end rows
 * are both padded TextViews; bind styles only titles, and the end row's fixed text is set once in
 * create.
 */
package cn.com.elrotor.mobile.common.commonview.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;

/** Views of comment-list rows: Comment, TitleLabelViewModel (section header) and EndViewModel (end marker). */
public class CommentRowViews {

    public static View create(Context context, BaseViewModel row) {
        View view;
        if (row instanceof Comment) {
            view = new CommentItemView(context);
        } else if (row instanceof TitleLabelViewModel || row instanceof EndViewModel) {
            TextView text = new TextView(context);
            // 12dp in pixels: at density 2.0 this is 24, and at 2.75 the float 33.0 casts to 33.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            if (row instanceof EndViewModel) {
                text.setGravity(Gravity.CENTER);
                text.setText("— 没有更多了 —");
            } else {
                text.setTextSize(16);
            }
            view = text;
        } else {
            // Any other row class fails at once instead of producing a blank row.
            throw new IllegalArgumentException("no comment row view for " + row);
        }
        // RecyclerView.LayoutParams makes the row full-width and as tall as its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static void bind(View view, BaseViewModel row) {
        // The casts are unchecked, so the view must come from create for a row of the same class;
        // an end row needs no binding.
        if (row instanceof Comment) {
            ((CommentItemView) view).setData((Comment) row);
        } else if (row instanceof TitleLabelViewModel) {
            TitleLabelViewModel label = (TitleLabelViewModel) row;
            TextView text = (TextView) view;
            // The top line is a grey band above the title, the mark a red bar before it.
            text.setText(label.title);
            // Resource 0 clears the background and the left drawable, so a recycled view drops a
            // line or mark left from an earlier title.
            text.setBackgroundResource(label.showTopLine ? R.drawable.comment_top_line : 0);
            text.setCompoundDrawablesWithIntrinsicBounds(label.showMark ? R.drawable.comment_title_mark : 0, 0, 0, 0);
            // The gap between mark and text is half the left padding, e.g. 12 px when the padding
            // is 24 px.
            text.setCompoundDrawablePadding(text.getPaddingLeft() / 2);
        }
    }
}
