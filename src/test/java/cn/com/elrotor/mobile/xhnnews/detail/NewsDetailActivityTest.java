/*
 * Robolectric tests of the news detail screen against the local test server. They cover its row
 * order, comment paging, empty and offline states, commenting, the share panel's favourite, share,
 * poster and text-size actions, and read points. Helpers open an activity by news id and poll
 * until comment rows appear. They read the RecyclerView adapter's items and the server's recorded
 * likes, favourites and points. Tests change server data through setOn101 before opening a page,
 * so the change shows up in the load. They sign in by writing uid and mobile into
 * SharedPreferencesTools.
 */
package cn.com.elrotor.mobile.xhnnews.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;
import cn.com.elrotor.mobile.common.db.ShoucangUtil;
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;
import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends AppTestSupport {
    /**
     * Filled by onFavorites only while this test object is registered on RxBus.
     */
    private final List<FavoritesEvent> favoritesEvents = new ArrayList<>();

    private static ActivityController<NewsDetailActivity> open(String id) {
        // Along with the news id, the zt extra is passed as 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsID", id).putExtra("zt", 0);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
    }

    /** Waits while the looper clock runs on, so delayed posts (hiding the loading tip) happen too. */
    private static void await(BooleanSupplier condition) {
        // Each poll also moves the looper clock forward by 50 ms, so delayed posts run even when
        // no real time passes.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static List<BaseViewModel> rows(NewsDetailActivity a) {
        // Casts down to the adapter's items list; the list holds the rows in display order.
        return ((NewsDetailAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).items;
    }

    private static boolean hasComment(NewsDetailActivity a, String text) {
        // Matches Comment rows by exact Content equality.
        return rows(a).stream().anyMatch(r -> r instanceof Comment && ((Comment) r).Content.equals(text));
    }

    private static NewsDetailActivity openLoaded(String id) {
        NewsDetailActivity a = open(id).get();
        // Comments arrive after the article rows, so seeing one Comment row means the whole page
        // has loaded.
        await(() -> rows(a).stream().anyMatch(r -> r instanceof Comment));
        return a;
    }

    private JsonArray stored(String list) {
        // Arrays that the server records under "detail", such as likes, favourites and points;
        // they are read live, so sizes reflect requests handled so far.
        return server.data("detail").getAsJsonArray(list);
    }

    private static void signIn(String uid, String mobile) {
        // A uid and mobile in user info count as signed in here: commenting then opens the input
        // dialog instead of LoginActivity.
        SharedPreferencesTools.setUserInfo("uid", uid);
        SharedPreferencesTools.setUserInfo("mobile", mobile);
    }

    private static Intent nextStarted() {
        // Pops the next activity the application started; Robolectric returns null when there is
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsArticleRowsAndPagesComments() {
        NewsDetailActivity a = openLoaded("101");
        List<BaseViewModel> rows = rows(a);
        // Rows 0 to 4 are info, web content, share, banner and editor; then come a title label and
        // the related news rows.
        assertTrue(rows.get(0) instanceof NewsDetailInfoViewModel);
        assertTrue(rows.get(1) instanceof NewsDetailWebViewModel);
        assertTrue(rows.get(2) instanceof NewsDetailShareViewModel);
        assertTrue(rows.get(3) instanceof BannerViewModel);
        assertTrue(rows.get(4) instanceof EditorViewModel);
        assertEquals("相关新闻", ((TitleLabelViewModel) rows.get(5)).title);
        assertTrue(rows.get(6) instanceof NewsNormalViewModel && rows.get(7) instanceof NewsNormalViewModel);
        await(() -> a.findViewById(R.id.tips_container).getVisibility() == View.GONE);
        List<String> texts = visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("全省春耕生产有序推进 粮食播种面积稳中有增") && texts.contains("分享给朋友"));
        // ten comments a page, newest first; the next page comes through the refresh layout's load-more
        assertTrue(hasComment(a, "这条新闻转给家里人看了。"));
        // The first page's comment count, taken before load-more, so that the wait below only
        // passes when new Comment rows arrive.
        long firstPage = comments(a);
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        await(() -> comments(a) > firstPage);
        assertTrue(hasComment(a, "这条新闻转给家里人看了。"));
        // returning signed in reloads the article behind a wait dialog
        a.onActivityResult(1001, Activity.RESULT_OK, null);
        // The dialog is checked right after the call, before the looper runs, so it is the
        // reload's wait dialog that is seen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static long comments(NewsDetailActivity a) {
        return rows(a).stream().filter(r -> r instanceof Comment).count();
    }

    @Test
    public void unknownArticleShowsEmptyTipAndFailureFallsBackToCache() {
        // An id the server does not know leaves the adapter empty and shows the empty-tip image.
        NewsDetailActivity missing = open("999").get();
        await(() -> missing.findViewById(R.id.tips_empty_image) != null);
        assertTrue(rows(missing).isEmpty());

        // Loading 101 once while online fills the cache that the offline open below falls back to.
        openLoaded("101");
        server.stop();
        NewsDetailActivity offline = open("101").get();
        // Without the server, the no-network image appears on top and row 0 still carries the
        // cached title.
        await(() -> offline.findViewById(R.id.iv_top_no_network) != null);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.iv_top_no_network).getVisibility());
        assertTrue(rows(offline).get(0) instanceof NewsDetailInfoViewModel);
        assertEquals("全省春耕生产有序推进 粮食播种面积稳中有增", ((NewsDetailInfoViewModel) rows(offline).get(0)).detail.title);
    }

    @Test
    public void commentingNeedsSignInAndOpenReplies() {
        NewsDetailActivity a = openLoaded("101");
        a.findViewById(R.id.comment_text).performClick();
        // Not signed in, tapping the comment box starts LoginActivity instead of opening an input.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("7", "13800000007");
        a.findViewById(R.id.comment_text).performClick();
        // The comment dialog's content view holds a group whose child 0 is the EditText and child
        // 1 the send Button.
        ViewGroup input = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) input.getChildAt(0)).setText("测试评论一条");
        ((Button) input.getChildAt(1)).performClick();
        await(() -> hasComment(a, "测试评论一条"));

        // With isreply set to 0, the box shows the closed label, and a tap opens no dialog, so the
        // latest dialog stays the same object.
        setOn101("isreply", 0);
        NewsDetailActivity closed = openLoaded("101");
        assertEquals("评论已关闭", ((TextView) closed.findViewById(R.id.comment_text)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.comment_text).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private void setOn101(String field, Object value) {
        // Every news object with ID 101 is changed. add replaces an existing member, and Gson
        // turns the value into a JSON number or string.
        for (JsonElement news : server.data("news").getAsJsonArray("news")) {
            if (news.getAsJsonObject().get("ID").getAsInt() == 101) {
                news.getAsJsonObject().add(field, new Gson().toJsonTree(value));
            }
        }
    }

    @Test
    public void sharedDescriptionKeepsTheTextAfterAMarker() {
        // Whatever comes before the marker is dropped. The shared text must contain the text after
        // it, but not the full "摘要内容X".
        setOn101("share_desc", "<p>前言</p><!--m-->摘要内容X\r\n");
        choose(sharePanel(openLoaded("101")), "分享给朋友");
        // The started intent is a chooser; the real send intent, holding EXTRA_TEXT, sits in its
        // EXTRA_INTENT.
        String text = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("摘要内容") && !text.contains("摘要内容X") && !text.contains("前言"));

        setOn101("share_desc", "-->开头<b>粗</b>");   // a marker at index 0 is not stripped
        choose(sharePanel(openLoaded("101")), "分享给朋友");
        text = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Tags are still stripped from the description, so "<b>粗</b>" arrives as plain text.
        assertTrue(text, text.contains("-->开头粗"));

        setOn101("share_desc", "<p>前言</p><!--m-->");   // nothing after the marker
        choose(sharePanel(openLoaded("101")), "分享给朋友");
        text = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertFalse(text, text.contains("前言"));
    }

    @Subscribe
    public void onFavorites(FavoritesEvent event) {
        favoritesEvents.add(event);
    }

    private static AlertDialog sharePanel(NewsDetailActivity a) {
        // Tapping share opens an AlertDialog whose list holds the action labels.
        a.findViewById(R.id.share).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(AlertDialog panel, String label) {
        // Finds the first list item equal to the label and clicks it. If no item matches, the test
        // fails with "no" followed by the label.
        for (int i = 0; i < panel.getListView().getCount(); i++) {
            if (label.equals(panel.getListView().getItemAtPosition(i))) {
                panel.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private int favouriteStatus(NewsDetailActivity a) {
        // Reads the stored favourite state for article 101; the test reads 1 after favouriting and
        // 0 after cancelling.
        return ShoucangUtil.getStoreStatus(a, "101", "1", "0", "");
    }

    @Test
    public void likeFavouriteShareAndPoster() {
        signIn("7", "13800000007");
        NewsDetailActivity a = openLoaded("101");
        a.findViewById(R.id.like_icon).performClick();
        // The first tap on like shows the count 7.
        await(() -> "7".equals(((TextView) a.findViewById(R.id.like_number)).getText().toString()));
        a.findViewById(R.id.like_icon).performClick();
        // The second tap gets 300 ms to reach the server; the server still records one like, and
        // the preference marks 101 as liked.
        settle(300);
        assertEquals(1, stored("likes").size());
        assertTrue(SharedPreferencesTools.isNewsZan("101"));

        RxBus.getDefault().register(this);
        // The finally block unregisters even when an assertion fails, so this object does not keep
        // getting events.
        try {
            choose(sharePanel(a), "收藏");
            await(() -> favoritesEvents.size() == 1);
            assertEquals(1, favouriteStatus(a));
            assertEquals(1, stored("favourites").size());
            // Once favourited, the panel offers the cancel label in place of "收藏"; cancelling
            // removes the stored favourite.
            choose(sharePanel(a), "取消收藏");
            await(() -> favoritesEvents.size() == 2);
            assertEquals(0, favouriteStatus(a));
            assertEquals(0, stored("favourites").size());
        } finally {
            RxBus.getDefault().unRegister(this);
        }

        choose(sharePanel(a), "分享给朋友");
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example.com/a/101.html"));

        choose(sharePanel(a), "生成海报");
        // A one-slot array lets the lambda store the poster intent, since a lambda can only use
        // effectively final locals.
        Intent[] poster = new Intent[1];
        await(() -> (poster[0] = nextStarted()) != null);
        assertEquals("image/png", ((Intent) poster[0].getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void textSizeFromTheSharePanelEnlargesTitleAndContent() {
        NewsDetailActivity a = openLoaded("101");
        TextView title = a.findViewById(R.id.detail_title);
        float before = title.getTextSize();
        choose(sharePanel(a), "字体大小");
        // Picking the largest size grows the title's text size and sets the web row's text zoom to
        // 130.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), "特大");
        await(() -> title.getTextSize() > before);
        // Adapter position 1 is the web content row, as the row order test shows.
        WebView content = (WebView) ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(130, content.getSettings().getTextZoom());
    }

    @Test
    public void readPointsAfterTenSecondsOncePerUserAndArticle() {
        // Every computation-scheduler timer now runs only when the test calls advanceTimeBy;
        // RxJavaPlugins.reset in finally restores the real scheduler.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            signIn("7", "13800000007");
            ActivityController<NewsDetailActivity> first = open("101");
            await(() -> rows(first.get()).size() > 0);
            // The short settle lets the timer subscribe before the clock moves.
            settle(200);
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            // Leaving and returning restarts the timer: 9 s before and 9 s after add up to 18 s
            // but earn nothing, and 1 s more makes 10 s since resume, which earns one point with
            // ruleId 2.
            first.pause().resume();             // leaving the screen restarts the 10 s
            settle(200);
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            settle(200);
            assertEquals(0, stored("points").size());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            await(() -> stored("points").size() == 1);
            JsonElement point = stored("points").get(0);
            assertEquals("2", point.getAsJsonObject().get("ruleId").getAsString());

            // With uid 9 and the first user's mobile, no new point is stored; the different mobile
            // earns the second point.
            for (String mobile : new String[]{"13800000007", "13900000009"}) {
                signIn("9", mobile);
                NewsDetailActivity again = open("101").get();
                await(() -> rows(again).size() > 0);
                settle(200);
                clock.advanceTimeBy(10, TimeUnit.SECONDS);
                settle(300);
            }
            assertEquals(2, stored("points").size());
            assertEquals("13900000009", stored("points").get(1).getAsJsonObject().get("mobile").getAsString());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
