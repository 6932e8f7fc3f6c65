/*
 * Robolectric tests of rules shared across screens: the window's system-bar flags and top padding,
 * RxBus delivery, and comment paging and failures seen through a view model. The stub server,
 * waitFor and settle are inherited from the test base class. The paging test drives one Vm through
 * a fixed sequence of loads, and each step depends on the rows left by the step before.
 */
package cn.com.elrotor.mobile.base;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListMvvmModel;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import cn.com.elrotor.mobile.xhnnews.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest extends AppTestSupport {

    @Test
    public void statusBarOnActivities() {
        Activity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        int flags = a.getWindow().getDecorView().getSystemUiVisibility();
        // These are the light status-bar and navigation-bar flags plus the layout flags that let
        // content draw behind the transparent status bar.
        assertEquals(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags);
        assertEquals(Color.TRANSPARENT, a.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, a.getWindow().getNavigationBarColor());
        int bar = Tools.getStatusBarHeight(a);
        assertTrue(bar > 0);
        // Content drawn behind the bar is pushed down by exactly the status bar height, so nothing
        // sits under it.
        assertEquals(bar, a.findViewById(R.id.content_ll).getPaddingTop());
        // the home fragment pads its header below the status bar
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen must carry exactly the same flags as the comment screen.
        assertEquals(flags, home.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(Color.TRANSPARENT, home.getWindow().getStatusBarColor());
        assertEquals(bar, home.findViewById(R.id.top_bar).getPaddingTop());
    }

    /**
     * The bus chooses a method by the posted object's type, so one subscriber can receive both
     * strings and numbers.
     */
    public static class Sub {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        void onText(String s) {
            // Delivery must reach the main thread even when the post came from another thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(s);
        }

        @Subscribe
        void onNumber(Number n) {
            got.add(n);
        }
    }

    @Test
    public void rxBusDeliversByParameterTypeUntilUnRegister() throws Exception {
        Sub sub = new Sub();
        RxBus.getDefault().register(sub);
        // Joining the thread means "a" is posted before 7, which fixes the expected order ["a",
        // 7].
        Thread t = new Thread(() -> RxBus.getDefault().post("a"));
        t.start();
        t.join();
        RxBus.getDefault().post(7);
        // A plain Object matches neither parameter type, so exactly two deliveries are expected.
        RxBus.getDefault().post(new Object());
        waitFor(() -> sub.got.size() == 2);
        assertEquals(List.of("a", 7), sub.got);
        RxBus.getDefault().unRegister(sub);
        RxBus.getDefault().post("b");
        // With no event to wait for, a fixed pause gives a late "b" time to arrive before the
        // count is checked again.
        settle(100);
        assertEquals(2, sub.got.size());
    }

    /**
     * A minimal view model whose only override builds a fresh comment list model.
     */
    static class Vm extends MvvmBaseViewModel<CommentListMvvmModel, BaseViewModel> {
        @Override
        public CommentListMvvmModel createModel() {
            return new CommentListMvvmModel(false, 2, "9", false, "");
        }
    }

    /**
     * Setting LOADING first gives the wait a change to detect. The helper then checks the status
     * the load ended in and the total row count.
     */
    private static void load(Vm vm, Runnable r, ViewStatus expected, int rows) {
        vm.viewStatusLiveData.setValue(ViewStatus.LOADING);
        r.run();
        waitFor(() -> vm.viewStatusLiveData.getValue() != ViewStatus.LOADING);
        assertEquals(expected, vm.viewStatusLiveData.getValue());
        assertEquals(rows, vm.dataList.getValue().size());
    }

    @Test
    public void modelPagingAndFailuresThroughViewModel() {
        // pages 1 and 2 hold two comments each, page 3 none
        server.get("api/comment/news", p -> StubServer.ok(Map.of("hot", List.of(), "list", Map.of("data",
                p.get("page").compareTo("3") < 0 ? List.of(Map.of("ID", "a"), Map.of("ID", "b")) : List.of()))));
        Vm vm = new Vm();
        settle(0);
        load(vm, vm::refresh, ViewStatus.SHOW_CONTENT, 3); // title row + 2
        // The next page appends two rows, so 3 + 2 = 5.
        load(vm, vm::loadNextPage, ViewStatus.SHOW_CONTENT, 5);
        // Page 3 is empty, so the status becomes NO_MORE_DATA and all five rows stay.
        load(vm, vm::loadNextPage, ViewStatus.NO_MORE_DATA, 5);
        // Refresh goes back to the first page and replaces the rows with three.
        load(vm, vm::refresh, ViewStatus.SHOW_CONTENT, 3);
        // the server's failure envelope (statecode 0) is a failure
        server.get("api/comment/news", p -> StubServer.fail(500, "busy"));
        // A failed next page keeps the three rows already shown and stores the server's message.
        load(vm, vm::loadNextPage, ViewStatus.LOAD_MORE_FAILED, 3);
        assertEquals("busy", vm.errorMessage);
        // another model's failed first page leaves the main model's rows
        CommentListMvvmModel other = new CommentListMvvmModel(false, 2, "8", false, "");
        // vm listens to a second model whose failed refresh must leave both vm's status and its
        // rows alone.
        other.register(vm);
        other.refresh();
        settle(500);
        assertEquals(ViewStatus.LOAD_MORE_FAILED, vm.viewStatusLiveData.getValue());
        assertEquals(3, vm.dataList.getValue().size());
        // With the server down the refresh fails at network level, the status becomes
        // REFRESH_ERROR and the rows are cleared to zero.
        server.stop();
        load(vm, vm::refresh, ViewStatus.REFRESH_ERROR, 0);
        assertEquals("网络不给力，请稍后重试", vm.errorMessage);
    }
}
