/*
 * Robolectric tests of the home screen against the local test server. They check that the server's
 * columns become tabs, the error and cached-offline states with reload, and subscription edits
 * that rebuild the tabs. They also check the located city's pinned tab, bus events that switch
 * tabs, and tab theme colours. Tabs are read from the first child strip of header_tab_layout, and
 * tips from the view placed right after the pager. Every launched activity is recorded so that
 * closeActivities can tear it down. closeActivities also resets the shared ThemeManager theme to
 * all nulls, so the next test starts plain.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.TabLayoutObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.TabLayoutObserver.TabLayoutTheme;
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent;
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity;
import com.angcyo.tablayout.DslTabLayout;

import stubs.location.LocationStandIn;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestSupport {
    /**
     * The server's columns in tab order; tests compare tabs(...) to this list.
     */
    static final List<String> SERVER_TABS = Arrays.asList("要闻", "时政", "经济", "社会", "文化", "湘问");
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        ThemeManager.INSTANCE().tabLayoutTheme.setValue(new TabLayoutTheme(null, null, null));
        for (ActivityController<?> c : started) {
            // Activities are taken through pause, stop and destroy in that order so that none
            // outlives its test.
            c.pause().stop().destroy();
        }
    }

    MainActivity launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Registered for teardown before it is returned.
        started.add(c);
        return c.get();
    }

    MainActivity launchWithTabs() {
        MainActivity home = launch();
        // The tabs come from a network answer, so the helper polls until they match; the 200 ms
        // settle lets the first column's requests finish.
        waitFor(() -> tabs(home).equals(SERVER_TABS));
        settle(200);
        return home;
    }

    static List<String> tabs(MainActivity home) {
        // The strip is child 0 of the tab layout, and each tab's title is its custom_tab_title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.header_tab_layout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i).findViewById(R.id.custom_tab_title)).getText().toString());
        }
        return titles;
    }

    static ViewPager pager(MainActivity home) {
        return home.findViewById(R.id.mViewPager);
    }

    // in the home screen's tips, laid over the pager (the column pages have tips of their own)
    static View tip(MainActivity home, int id) {
        ViewGroup parent = (ViewGroup) pager(home).getParent();
        // Assumes the home tips view is the sibling right after the pager; the column pages' own
        // tips are skipped that way.
        return parent.getChildAt(parent.indexOfChild(pager(home)) + 1).findViewById(id);
    }

    private void restartServer() {
        // Starts on a new free port and updates the base URL property; the base class's @After
        // stops whichever server the field holds last.
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    @Test
    public void startShowsServerColumnsAsTabsAndFirstColumnRows() {
        MainActivity home = launchWithTabs();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("春耕一线：田间地头看新变化"));
        assertEquals(0, pager(home).getCurrentItem());
        assertTrue(home.findViewById(R.id.btn_dingyue).isEnabled());
    }

    @Test
    public void serverFailureShowsErrorTipOrCachedColumnsAndReloads() {
        // With the server down on a first launch, there is no cache, so the full error tip shows,
        // no tabs exist and subscribing is disabled.
        server.stop();
        MainActivity first = launch();
        waitFor(() -> tip(first, R.id.tips_error_full) != null);
        assertEquals(View.VISIBLE, tip(first, R.id.tips_error_full).getVisibility());
        assertTrue(tabs(first).isEmpty());
        assertFalse(first.findViewById(R.id.btn_dingyue).isEnabled());

        restartServer();
        tip(first, R.id.tv_reload).performClick();
        waitFor(() -> tabs(first).equals(SERVER_TABS));
        // After a successful reload the error tip is gone from the hierarchy, so findViewById
        // returns null.
        assertEquals(null, tip(first, R.id.tips_error_full));

        server.stop();
        // The second launch finds the tabs cached by the reload, so the tabs show with the top
        // no-network image and the error tip is GONE.
        MainActivity second = launch();
        waitFor(() -> tip(second, R.id.iv_top_no_network) != null);
        assertEquals(SERVER_TABS, tabs(second));
        assertEquals(View.VISIBLE, tip(second, R.id.iv_top_no_network).getVisibility());
        assertEquals(View.GONE, tip(second, R.id.tips_error_full).getVisibility());
        // The server is restarted so that the base class's @After has a running server to stop.
        restartServer();
    }

    @Test
    public void dingyueSaveRebindsTabsKeepingOrClampingTheCurrentTab() {
        MainActivity home = launchWithTabs();
        // Item 5 is "湘问". Removing "经济" and "湘问" leaves 4 tabs, and the current item is clamped to
        // the last index, 3.
        pager(home).setCurrentItem(5);
        saveDingyue(home, "经济", "湘问");
        waitFor(() -> tabs(home).equals(Arrays.asList("要闻", "时政", "社会", "文化")));
        assertEquals(3, pager(home).getCurrentItem());

        pager(home).setCurrentItem(1);
        // Adding "体育" appends it at index 4, and the current item 1 stays where it was.
        saveDingyue(home, "体育");
        waitFor(() -> tabs(home).size() == 5);
        assertEquals("体育", tabs(home).get(4));
        assertEquals(1, pager(home).getCurrentItem());
    }

    private void saveDingyue(MainActivity home, String... toggle) {
        home.findViewById(R.id.btn_dingyue).performClick();
        // Follows the intent the home screen started, so DingyueActivity opens with the same
        // extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        DingyueActivity dingyue = Robolectric.buildActivity(DingyueActivity.class, intent).setup().get();
        ViewGroup boxes = dingyue.findViewById(R.id.dingyue_columns);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // The check fails unless exactly the "要闻" and "时政" boxes are disabled.
            assertEquals(box.getText().equals("要闻") || box.getText().equals("时政"), !box.isEnabled());
            if (Arrays.asList(toggle).contains(box.getText().toString())) {
                box.performClick();
            }
        }
        dingyue.findViewById(R.id.dingyue_save).performClick();
        assertTrue(dingyue.isFinishing());
        settle(200);
    }

    @Test
    public void locatedCityColumnIsPinnedAtIndex4() {
        MainActivity home = launchWithTabs();
        // not among the tabs: inserted at 4, the rest move on
        locate(home, "长沙");
        waitFor(() -> tabs(home).equals(Arrays.asList("要闻", "时政", "经济", "社会", "长沙", "文化", "湘问")));
        // already pinned: nothing changes
        locate(home, "长沙");
        assertEquals(7, tabs(home).size());
        // another city replaces the pinned city column, which leaves the tabs
        locate(home, "体育");
        waitFor(() -> tabs(home).equals(Arrays.asList("要闻", "时政", "经济", "社会", "体育", "文化", "湘问")));
        // a tab after index 4 swaps with the pinned one
        locate(home, "湘问");
        waitFor(() -> tabs(home).equals(Arrays.asList("要闻", "时政", "经济", "社会", "湘问", "文化", "体育")));
        // a fixed column is never moved
        locate(home, "时政");
        assertEquals("时政", tabs(home).get(1));
        assertEquals("湘问", tabs(home).get(4));
        // and one before index 4 swaps too
        locate(home, "经济");
        waitFor(() -> tabs(home).equals(Arrays.asList("要闻", "时政", "湘问", "社会", "经济", "文化", "体育")));
    }

    private void locate(MainActivity home, String city) {
        // The city name is passed as the located city, with an empty string as the third argument.
        LocationStandIn.locate(home, city, "");
        settle(300);
    }

    @Test
    public void busEventsSelectTabsAndToggleTheNewColumnNote() {
        MainActivity home = launchWithTabs();
        JumpColumnEvent jump = new JumpColumnEvent();
        // Class id 4 belongs to "社会", which sits at pager item 3; the jump also logs a news_list
        // event under the Monitor tag.
        jump.toClassID = 4;
        RxBus.getDefault().post(jump);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(3, pager(home).getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("Monitor").stream()
                .anyMatch(l -> l.msg.equals("event news_list {title=社会, class_id=4}")));

        RxBus.getDefault().post(new JumpXiangWenEvent());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // "湘问" is the sixth tab, so the jump selects item 5.
        assertEquals(5, pager(home).getCurrentItem());

        View note = home.findViewById(R.id.iv_new_column_note);
        RxBus.getDefault().post(new ShowNewColumnEvent());
        settle(50);
        assertEquals(View.VISIBLE, note.getVisibility());
        RxBus.getDefault().post(new DisNewColumnEvent());
        settle(50);
        assertEquals(View.GONE, note.getVisibility());
    }

    @Test
    public void tabThemeColoursTabsAndIndicator() {
        MainActivity home = launchWithTabs();
        // A separate DslTabLayout with two TextViews observes the same theme; assertTheme checks
        // it as well as the home strip.
        DslTabLayout dsl = new DslTabLayout(home, null);
        dsl.addView(new TextView(home));
        dsl.addView(new TextView(home));
        ThemeManager.INSTANCE().tabLayoutTheme.observe(home, new TabLayoutObserver(dsl, null, null, false));
        // plain theme: default tab colours and indicator
        assertTheme(home, dsl, "#191F24", "#505154", "#D81E06");

        // From the assertion below, the first colour is the normal tab colour, the second the
        // selected one and the third the indicator.
        ThemeManager.INSTANCE().tabLayoutTheme.setValue(new TabLayoutTheme("#00FF00", "#0000FF", "#FF0000"));
        assertTheme(home, dsl, "#0000FF", "#00FF00", "#FF0000");
        assertEquals(SERVER_TABS, tabs(home));

        // a colour missing: back to the defaults, the indicator colour still applies
        ThemeManager.INSTANCE().tabLayoutTheme.setValue(new TabLayoutTheme("", "#0000FF", "#FF0000"));
        // An empty colour sends both tab colours back to the defaults, while the indicator still
        // takes the theme's colour.
        assertTheme(home, dsl, "#191F24", "#505154", "#FF0000");

        // an indicator image (loaded, then from Glide's cache) beats its theme's colour; colours only replace it
        for (int i = 0; i < 2; i++) {
            ThemeManager.INSTANCE().tabLayoutTheme.setValue(new TabLayoutTheme("", "", "#FF0000",
                    "android.resource://cn.com.elrotor.mobile.xhnnews/drawable/poi_photo_1"));
            waitFor(() -> indicator(home) instanceof Bitmap);
        }
        ThemeManager.INSTANCE().tabLayoutTheme.setValue(new TabLayoutTheme("", "", "#00FF00"));
        assertTheme(home, dsl, "#191F24", "#505154", "#00FF00");
    }

    private static Object indicator(MainActivity home) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.header_tab_layout)).getChildAt(0);
        List<Object> drawn = new ArrayList<>();
        // Records the paint colour of each drawRect and each bitmap drawn, in drawing order.
        strip.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(paint.getColor());
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
            }
        });
        // The first recorded draw is taken as the indicator; if nothing was drawn, get(0) throws
        // IndexOutOfBoundsException.
        return drawn.get(0);
    }

    private void assertTheme(MainActivity home, DslTabLayout dsl, String selected, String normal, String indicator) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.header_tab_layout)).getChildAt(0);
        // Tab 0 is selected and tab 1 is normal, both in the home strip and in dsl.
        assertEquals(Color.parseColor(selected), ((TextView) strip.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor(normal), ((TextView) strip.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor(selected), ((TextView) dsl.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor(normal), ((TextView) dsl.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor(indicator), indicator(home));
    }
}
