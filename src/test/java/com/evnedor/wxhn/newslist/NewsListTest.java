/*
 * Robolectric tests for a column's news list. A NewsListFragment runs in a bare FragmentActivity,
 * and the tests cover its banner row, the editor blocks' "more" button, and the NewsListActivity
 * that button opens. The helpers build the column page and wait for its rows, scroll to a row
 * until its view holder is bound, and replay the host's last started intent into a
 * NewsListActivity, returning that activity's visible texts. Intents started by the shared host
 * activity are read through its shadow, so each check must consume or peek them in the order they
 * were started.
 */
package com.evnedor.wxhn.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorView;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.rxbusevent.video.BannerVideoNextEvent;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends AppTestSupport {
    /**
     * Kept in a field because columnPage creates it, while the tests later read started intents
     * from it or use it as a view context.
     */
    private FragmentActivity host;

    /** Column 1's page: banner (3 ads), editor picks, then news 101.. */
    private RecyclerView columnPage() {
        // setup() brings the host to the resumed state, so commitNow can attach the fragment
        // synchronously before the recycler is looked up.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dingyue_list column = new Dingyue_list();
        // The detail intent in editorMoreOpensTheListAndRowsOpenTheDetail expects this id back as
        // the "classid" extra "1".
        column.classId = 1;
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsListFragment.newInstance(column)).commitNow();
        RecyclerView rv = host.findViewById(R.id.news_recycler);
        // Six rows: the banner at 0, the editor block at 1, and news rows from 2 to 5.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // RecyclerView only has holders for laid-out positions and gives null otherwise, so the
        // row is scrolled into view and the test waits until it is bound.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the activity the host started last (a news list screen) and returns its texts once loaded. */
    private List<String> openStarted(Activity from, int rows) {
        // This consumes the intent, so a test that peeked it earlier still finds it here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.news_recycler);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        // After the row count matches, a short settle lets the rows bind before their texts are
        // collected.
        settle(100);
        return visibleTexts(list.getWindow().getDecorView());
    }

    /**
     * The indicator width comes from its layout params, and the tests treat the wider indicator as
     * the current page.
     */
    private static int width(ViewGroup indicators, int i) {
        return indicators.getChildAt(i).getLayoutParams().width;
    }

    @Test
    public void bannerShowsOneIndicatorPerAdAndMovesOnVideoEnd() {
        View banner = row(columnPage(), 0);
        ViewGroup indicators = banner.findViewById(R.id.indicator_ll);
        ViewPager pager = banner.findViewById(R.id.ultra_viewpager);
        assertEquals(3, indicators.getChildCount());
        // The first page is current when the banner opens, so its indicator is the wider one.
        assertTrue(width(indicators, 0) > width(indicators, 1));
        int page = pager.getCurrentItem();
        // Posting the video-end event on the bus should advance the pager by exactly one page and
        // move the wide indicator from index 0 to index 1.
        RxBus.getDefault().post(new BannerVideoNextEvent());
        settle(100);
        assertEquals(page + 1, pager.getCurrentItem());
        assertTrue(width(indicators, 1) > width(indicators, 0));
        new BannerView(host, -1).onVideoNextEvent(new BannerVideoNextEvent()); // no data yet: nothing to move
    }

    @Test
    public void editorMoreOpensTheListAndRowsOpenTheDetail() {
        RecyclerView rv = columnPage();
        // Row 1 is the editor block, and get_more2 is its "more" button.
        row(rv, 1).findViewById(R.id.get_more2).performClick();
        List<String> texts = openStarted(host, 4);
        // Passing texts.toString() as the message shows what was actually visible if the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("主编推荐", "省人大常委会召开会议", "一季度地区生产总值增长")));

        // Row 2 is news 101. Its click starts NewsDetailActivity with the id, the column's classid
        // "1", the title, and "zt" 0.
        row(rv, 2).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("newsID"));
        assertEquals("1", detail.getStringExtra("classid"));
        assertEquals("全省春耕生产有序推进 粮食播种面积稳中有增", detail.getStringExtra("title"));
        assertEquals(0, detail.getIntExtra("zt", -1));
    }

    @Test
    public void moreMapsTopicAndPushBlocksToTheirListTypes() {
        // A fresh host without the fragment, because EditorView is built and fed here directly.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditorView view = new EditorView(host, false);
        // A topic block whose "more" intent should carry type 1 and topicId "t1".
        EditorViewModel topic = new EditorViewModel(true, "t1");
        view.setData(topic);
        view.findViewById(R.id.get_more2).performClick();
        // Peeking leaves the intent in place, so openStarted below can still consume it.
        Intent intent = shadowOf(host).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("t1", intent.getStringExtra("topicId"));
        List<String> texts = openStarted(host, 2);
        assertTrue(texts.toString(), texts.containsAll(List.of("相关文章", "政务服务事项进一步扩大", "社区养老服务中心投入使用")));

        EditorViewModel push = new EditorViewModel();
        push.isPush = true;
        push.items.add(new EditorBannerItemViewModel());
        view.setData(push);
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors from the three idle seconds are collected into a list, so an error from
        // the auto-scroll tick fails the assert below. The reset afterwards puts the default
        // handler back for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // one item: the auto-scroll tick has nothing to do
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);
        view.findViewById(R.id.get_more2).performClick();
        // A push block's "more" intent carries the name "要闻推送" and type 2, with no topicId.
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals("要闻推送", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("type", 0));
        assertNull(intent.getStringExtra("topicId"));

        // a list the server has no news for shows the error tip with reload
        VocServiceLoader.load(INewsService.class).startNewsListWithId(host, "空", 1, "none");
        Intent empty = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(NewsListActivity.class, empty).setup().get();
        // No assertion follows, because the reload view appearing is itself what this test waits
        // for.
        waitFor(() -> list.findViewById(R.id.tv_reload) != null);
    }
}
