/*
 * Robolectric tests of the comment screens, the reply screen, the comment popup and the comment
 * list model, all run against the stub server's comment data. Helpers read rows straight from the
 * CommentListViewModel of the fragment in a given container. They find views by depth-first search
 * and fill in and send the latest dialog, so tests can wait on data instead of timing. Tests that
 * need a login set user info in shared preferences first, and the popup test registers the test
 * object itself on RxBus to observe PublishEvent.
 */
package cn.com.elrotor.mobile.common.commonview.comment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListMvvmModel;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.commonview.comment.pop.CommentListDialog;
import cn.com.elrotor.mobile.common.commonview.comment.reply.ReplyActivity;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends AppTestSupport {
    /**
     * This is the list fragment's container id, used for both CommentActivity and ReplyActivity.
     */
    static final int LIST = R.id.content_fl;

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * A missing fragment or a not-yet-set value gives an empty list, so waitFor can poll before
     * loading has begun.
     */
    static List<BaseViewModel> rows(AppCompatActivity a, int container) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(container);
        List<BaseViewModel> rows = f == null ? null : new ViewModelProvider(f).get(CommentListViewModel.class).dataList.getValue();
        return rows == null ? List.of() : rows;
    }

    static List<String> contents(AppCompatActivity a, int container) {
        // Only Comment rows are kept, so headers and end markers are dropped from the count.
        return rows(a, container).stream().filter(r -> r instanceof Comment).map(r -> ((Comment) r).Content).collect(Collectors.toList());
    }

    static Intent next() {
        // Takes the next activity start that Robolectric recorded, or null if none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A depth-first search returns the first view of type c, counting the root itself, or null
     * when none matches.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        // The loop condition also ends the search at once for a view that is not a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static RecyclerView list(Activity a) {
        return find(a.findViewById(LIST), RecyclerView.class);
    }

    static int scrollEnd(Activity a) {
        RecyclerView l = list(a);
        // Scrolling to the last item is how these tests trigger the next page. Returning the item
        // count lets callers wait for it to grow.
        l.scrollToPosition(l.getAdapter().getItemCount() - 1);
        return l.getAdapter().getItemCount();
    }

    static View row(AppCompatActivity a, String id) {
        List<BaseViewModel> rows = rows(a, LIST);
        // If no comment has that ID, get throws NoSuchElementException and the test fails.
        int p = rows.indexOf(rows.stream().filter(r -> r instanceof Comment && ((Comment) r).ID.equals(id)).findFirst().get());
        RecyclerView list = list(a);
        list.scrollToPosition(p);
        // After the scroll, a view holder for position p exists only once RecyclerView has bound
        // it.
        waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    static void write(String text) {
        // Works on the most recent dialog: its first EditText gets the text and its first Button
        // is clicked to send.
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(input, EditText.class).setText(text);
        find(input, Button.class).performClick();
    }

    @Test
    public void commentScreenShowsPagesAndTheReplyPage() {
        CommentActivity a = open(CommentActivity.class, new Intent().putExtra("news_id", "101"));
        // The 13 here counts comment rows only, without headers.
        waitFor(() -> contents(a, LIST).size() == 13);
        assertTrue(visibleTexts(a.getWindow().getDecorView()).containsAll(List.of("评论", "热门评论", "春耕时节，田里一片忙碌，看着就让人踏实。")));
        waitFor(() -> scrollEnd(a) == 18); // 17 rows of two pages and the end marker
        assertTrue(contents(a, LIST).contains("希望粮食价格也能稳住。"));

        // Opening the replies of comment 113 records a start of ReplyActivity, and that intent is
        // replayed to build the reply screen.
        row(a, "113").findViewById(R.id.more_reply_layout).performClick();
        ReplyActivity r = open(ReplyActivity.class, next());
        waitFor(() -> scrollEnd(r) == 5); // page 2 repeats the comment: dropped, end
        assertEquals(List.of("这条新闻转给家里人看了。", "我也转了。", "好新闻值得分享。", "期待秋天的好收成。"), contents(r, LIST).subList(0, 4));
    }

    @Test
    public void offlineShowsTheCachedPageThenTheFailedRefresh() {
        // A first visit while online loads the page that is later shown while offline.
        CommentActivity online = open(CommentActivity.class, new Intent().putExtra("news_id", "101"));
        waitFor(() -> contents(online, LIST).size() == 13);
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports no active network from now on.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen is created and started but not resumed, so the observer below is attached in
        // time to record every list update.
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("news_id", "101")).create().start();
        List<Integer> shown = new ArrayList<>();
        Fragment f = c.get().getSupportFragmentManager().findFragmentById(LIST);
        new ViewModelProvider(f).get(CommentListViewModel.class).dataList.observeForever(r -> shown.add(contents(c.get(), LIST).size()));
        c.resume().visible();
        waitFor(() -> visibleTexts(c.get().getWindow().getDecorView()).contains("加载失败，点击重试"));
        // Finding 13 among the recorded sizes shows the earlier page was displayed before the
        // failure text appeared.
        assertTrue(shown.contains(13));
    }

    @Test
    public void rowLikesRepliesAndDeletes() {
        CommentActivity a = open(CommentActivity.class, new Intent().putExtra("news_id", "101"));
        waitFor(() -> !contents(a, LIST).isEmpty());
        View row = row(a, "101");
        row.findViewById(R.id.like_layout).performClick();
        // A like raises the count to 36 and switches the flipper to its second child.
        waitFor(() -> ((TextView) row.findViewById(R.id.lv_Item_likes_count)).getText().toString().equals("36"));
        assertEquals(1, ((ViewFlipper) row.findViewById(R.id.comment_like_vf)).getDisplayedChild());

        // With no user logged in, tapping the text shows a toast and starts the login screen.
        row.findViewById(R.id.tv_content).performClick();
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("stubs.login.LoginActivity", next().getComponent().getClassName());

        SharedPreferencesTools.setUserInfo("uid", "13800000000");
        // After login the same tap opens the reply dialog, and the reply later appears nested in a
        // comment's reply list.
        row.findViewById(R.id.tv_content).performClick();
        write("说得好");
        waitFor(() -> rows(a, LIST).stream().anyMatch(c -> c instanceof Comment && ((Comment) c).reply.stream().anyMatch(x -> x.Content.equals("说得好"))));

        // Opened with type "3" and no news id, the screen lists two comments here. Deleting 108
        // needs the confirmation dialog's positive button.
        CommentActivity mine = open(CommentActivity.class, new Intent().putExtra("type", "3"));
        waitFor(() -> contents(mine, LIST).size() == 2);
        row(mine, "108").findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the stub server's stored comments no longer contain ID 108.
        waitFor(() -> !server.data("comments").toString().contains("\"108\""));
        settle(300); // let the answer arrive
    }

    /**
     * The dialog callback adds "show" and RxBus adds each PublishEvent, so the order of both can
     * be checked.
     */
    List<Object> events = new ArrayList<>();

    @Subscribe
    public void onPublish(PublishEvent e) {
        events.add(e);
    }

    @Test
    public void popupListsAndWritesAComment() {
        SharedPreferencesTools.setUserInfo("uid", "13800000000");
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        RxBus.getDefault().register(this);
        CommentListDialog.Companion.showDialog(a, "101", new CommentShowCallBack() {
            public void show() { events.add("show"); }
            public void dismiss() { }
        });
        // The popup's list lives in fl_comment_dialog and is read through the same rows helper.
        waitFor(() -> contents(a, R.id.fl_comment_dialog).size() == 13);
        a.findViewById(R.id.btn_pinglun).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        write("不错");
        waitFor(() -> contents(a, R.id.fl_comment_dialog).contains("不错"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The show callback comes first and the publish event second.
        assertEquals("show", events.get(0));
        assertTrue(events.get(1) instanceof PublishEvent);
        a.findViewById(R.id.btn_close).performClick();
        // Closing removes the popup's container from the activity.
        waitFor(() -> a.findViewById(R.id.fl_comment_dialog) == null);
        RxBus.getDefault().unRegister(this);
    }


    // rows as "label/topLine" (headers) or ID (* for isXW); nextPage: page 2
    static List<String> load(CommentListMvvmModel model, boolean nextPage) {
        // The listener keeps only the latest rows loaded and appends a failure's message, so a
        // failure also ends the waits below.
        List<String> out = new ArrayList<>();
        model.register(new IBaseModelListener<List<BaseViewModel>>() {
            public void onLoadFinish(MvvmBaseModel m, List<BaseViewModel> rows, PagingResult... p) {
                // Each success replaces the output, so it holds only the last load's rows.
                out.clear();
                for (BaseViewModel r : rows) {
                    out.add(r instanceof TitleLabelViewModel ? ((TitleLabelViewModel) r).title + "/" + ((TitleLabelViewModel) r).showTopLine
                            : ((Comment) r).ID + (((Comment) r).isXW ? "*" : ""));
                }
            }

            public void onLoadFail(MvvmBaseModel m, String e, PagingResult... p) {
                out.add(e);
            }
        });
        model.refresh();
        waitFor(() -> !out.isEmpty());
        if (nextPage) {
            // Clearing first makes the wait end only on the next page's own result.
            out.clear();
            model.loadNextPage();
            waitFor(() -> !out.isEmpty());
        }
        return out;
    }

    @Test
    public void listTypesRowsHeadersOnlyOnRefresh() {
        // Each case pairs constructor arguments with the labels expected, and headers appear as
        // title/showTopLine.
        assertEquals(List.of("热门评论/true", "101", "103", "106", "最新评论/false", "113", "111"),
                load(new CommentListMvvmModel(false, 0, "101", true, null), false).subList(0, 7));
        assertEquals(List.of("热门互动/false", "101", "103", "106", "最新互动/false", "113"),
                load(new CommentListMvvmModel(false, 1, "101", false, null), false).subList(0, 6));
        assertEquals(List.of("最新评论/true", "122"), load(new CommentListMvvmModel(false, 2, "103", true, null), false));
        // The next page of the first list carries comments only, with no header rows.
        assertEquals(List.of("102", "101"), load(new CommentListMvvmModel(false, 0, "101", true, null), true));
        SharedPreferencesTools.setUserInfo("uid", "13800000000");
        // These lists, built with no id, are only checked after a user is logged in.
        assertEquals(List.of("120", "108"), load(new CommentListMvvmModel(false, 3, null, true, null), false));
        assertEquals(List.of("118"), load(new CommentListMvvmModel(false, 4, null, true, null), false));
        assertEquals(List.of("113", "114", "115", "116"), load(new CommentListMvvmModel(false, 5, "113", true, null), false));
        // This uses the constructor with an extra argument, and "*" marks the row whose isXW is
        // set.
        assertEquals(List.of("x1*"), load(new CommentListMvvmModel(false, 6, "101", "1", true, null), false));
    }

    @Test
    public void checkContentRejectsEmptyText() {
        // Empty and blank text are both rejected with a toast, while a single character passes.
        assertFalse(CommentModel.Companion.checkContent(""));
        assertFalse(CommentModel.Companion.checkContent("  "));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(CommentModel.Companion.checkContent("好"));
    }

    @Test
    public void deleteOnlyForOwnerAndLocalLikeCountsOne() {
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        Comment c = new Comment();
        c.ID = "c1";
        c.UserID = "u1";
        CommentItemView v = new CommentItemView(a, false, null, 1, true); // one row, rebound as a list reuses it
        Supplier<View> row = () -> {
            v.setData(c);
            return v;
        };
        SharedPreferencesTools.setUserInfo("uid", "u2");
        // The delete control is hidden because the logged-in user u2 is not the author u1.
        assertEquals(View.GONE, row.get().findViewById(R.id.delete_vf).getVisibility());
        SharedPreferencesTools.setUserInfo("uid", "u1");
        // Comment c1 is marked as liked locally, and since the comment itself sets no count, that
        // like alone shows as 1.
        SharedPreferencesTools.setCommentZan(a, "c1");
        View mine = row.get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_vf).getVisibility());
        assertEquals("1", ((TextView) mine.findViewById(R.id.lv_Item_likes_count)).getText().toString());
    }
}
