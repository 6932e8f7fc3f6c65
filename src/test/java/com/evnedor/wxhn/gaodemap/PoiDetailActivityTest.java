/*
 * Robolectric tests for the POI detail screen behind the ARouter path
 * "/gaodemap/gaode_poi_detail", which is fed either a numeric id or a Gson-serialized PoiItem in
 * the "poiItem" extra. The helpers resolve the route to its activity class, start it with that
 * extra, read TextViews by id, and click a view and return whatever activity it started. Each test
 * checks the title, address, banner counter and phone text, then the dial flow through a dialog,
 * then the navigation intent. Whether navigation starts anything depends on whether the map
 * package has been registered with the shadow package manager.
 */
package com.evnedor.wxhn.gaodemap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailActivityTest extends AppTestSupport {

    /**
     * Completing the postcard fills in its destination class, which is then built with setup(), so
     * onCreate, onStart and onResume have all run before the activity is returned.
     */
    private Activity open(String extra) {
        Postcard card = ARouter.getInstance().build("/gaodemap/gaode_poi_detail");
        LogisticsCenter.completion(card);
        // The same "poiItem" key carries both plain ids and PoiItem JSON, so the screen must tell
        // the two apart from the string alone.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), card.getDestination()).putExtra("poiItem", extra);
        return Robolectric.buildActivity(card.getDestination().asSubclass(Activity.class), i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Settling for 50 ms lets work posted by the click run before the started intent is read. The
     * result is null when nothing was started, and each call consumes the intent it returns.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(50);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Until this runs, the tests expect a navigation click to start nothing.
     */
    private static void installMapApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void numericIdShowsServerPoiAndDialsFromList() {
        Activity a = open("1001");
        // The extra "1001" is an id rather than JSON, so the title arrives only after a load, and
        // the test waits for it.
        waitFor(() -> text(a, R.id.tv_title).equals("湘江边老字号粉店"));
        assertEquals("长沙市天心区解放西路18号", text(a, R.id.tv_location_describe));
        // The counter reads current/total, so the first of three pictures gives "1/3".
        assertEquals("1/3", text(a, R.id.tv_banner_indicator));
        // "；" ";" "，" all separate numbers
        assertEquals("0731-88880001\n0731-88880002\n13800000001\n13800000002", text(a, R.id.tv_tell));
        click(a, R.id.iv_tell);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Four numbers give a list dialog with one item per number.
        assertEquals(4, list.getListView().getAdapter().getCount());
        // Position 2 is the third number, 13800000001, which the dial intent must carry as
        // "tel:13800000001".
        list.getListView().performItemClick(null, 2, 2);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        installMapApp();
        // The coordinates appear as loaded (28.193, 112.975), the place name is URI-encoded, and
        // the source name comes from the app_name string.
        assertEquals("androidamap://navi?sourceApplication=" + a.getString(R.string.app_name)
                + "&poiname=" + Uri.encode("湘江边老字号粉店") + "&lat=28.193&lon=112.975&dev=1&style=2", click(a, R.id.navigation_id).getDataString());
    }

    @Test
    public void singleNumberUnknownIdAndBadExtra() {
        Activity a = open("1002");
        waitFor(() -> text(a, R.id.tv_title).equals("社区图书馆"));
        // For "1002" the header layout is expected hidden, and its single number gives a confirm
        // dialog with the number as the message instead of a list.
        assertEquals(View.GONE, a.findViewById(R.id.head_content_layout).getVisibility());
        click(a, R.id.iv_tell);
        AlertDialog single = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0731-88880003", ((TextView) single.findViewById(android.R.id.message)).getText().toString());
        single.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertEquals("tel:0731-88880003", shadowOf(a).getNextStartedActivity().getDataString());

        // An id the server does not know toasts only after the load, so the test waits for it.
        // "abc" is neither an id nor JSON and toasts at once, so no wait is needed.
        open("9999");
        waitFor(() -> "没有找到该地点".equals(ShadowToast.getTextOfLatestToast()));
        open("abc");
        assertEquals("信息错误", ShadowToast.getTextOfLatestToast());

        server.get("api/poi/detail", p -> StubServer.ok(null)); // found, without data: no navigation
        installMapApp();
        Activity empty = open("1003");
        // The 300 ms settle gives the empty response time to arrive before navigation is tried.
        settle(300);
        // Nothing is started even though the map package is installed.
        assertNull(click(empty, R.id.navigation_id));
    }

    @Test
    public void poiItemJsonShowsItemAndNavigatesOnlyWithMapApp() {
        // LatLonPoint takes latitude first. The last two constructor arguments are the title and
        // the snippet shown under the address.
        PoiItem item = new PoiItem("B1", new LatLonPoint(28.19, 112.96), "橘子洲", "橘子洲头");
        item.setProvinceName("湖南省");
        item.setCityName("长沙市");
        item.setAdName("岳麓区");
        item.setTel("0731-1;0731-2");
        for (String url : new String[]{"a.png", "b.png"}) {
            Photo photo = new Photo();
            photo.setUrl(url);
            item.getPhotos().add(photo);
        }
        // A JSON extra is shown without any load, so the asserts below run without waiting.
        Activity a = open(new Gson().toJson(item));
        assertEquals("橘子洲", text(a, R.id.tv_title));
        // Province, city and district are joined without separators, then a newline, then the
        // snippet: "湖南省" + "长沙市" + "岳麓区" + "\n" + "橘子洲头".
        assertEquals("湖南省长沙市岳麓区\n橘子洲头", text(a, R.id.tv_location_describe));
        assertEquals("1/2", text(a, R.id.tv_banner_indicator));
        // The tel string "0731-1;0731-2" splits on ";" into one number per line.
        assertEquals("0731-1\n0731-2", text(a, R.id.tv_tell));

        // Without the map package, the click starts nothing and shows the install toast instead.
        assertNull(click(a, R.id.navigation_id));
        assertEquals("请您安装高德地图后进行导航。", ShadowToast.getTextOfLatestToast());
        installMapApp();
        Intent nav = click(a, R.id.navigation_id);
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // Only the middle of the URI is checked, covering the encoded name and the two coordinates
        // as given to LatLonPoint.
        assertTrue(nav.getDataString().contains("&poiname=" + Uri.encode("橘子洲") + "&lat=28.19&lon=112.96&"));
    }
}
