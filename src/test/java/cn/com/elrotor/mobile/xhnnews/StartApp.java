/*
 * Launches one activity of the app under Robolectric with native graphics, against the local test
 * server, for manual runs. System properties choose the route, the extras, the settle time and
 * whether the server runs. It prints the visible texts and saves a screenshot.
 */
package cn.com.elrotor.mobile.xhnnews;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.com.elrotor.mobile.xhnnews.main.MainActivity;

/**
 * The start (README): runs the app under Robolectric against the server stand-in. Launches the launcher, or
 * -Dstart.route=/some/route with -Dstart.extras=key=value,key:int=1; prints the visible texts and writes
 * target/start.png. -Dstart.server=false leaves the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // Only the exact value "false" stops the server that the base class started; any other
        // value leaves it running.
        if ("false".equals(System.getProperty("start.server"))) {
            server.stop();
        }
        // An empty route means the launcher intent opens MainActivity.
        String route = System.getProperty("start.route", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Class<?> target = MainActivity.class;
        if (!route.isEmpty()) {
            Postcard card = ARouter.getInstance().build(route);
            // Fills the postcard from ARouter's route table, so that getDestination gives the
            // activity class registered for the route.
            LogisticsCenter.completion(card);
            target = card.getDestination();
            // Each comma-separated pair must contain '='. The key ends at the first '=', so a
            // value may hold further '=' but no comma. For example, "isAtlas:int=14" loses its
            // 4-character ":int" suffix and becomes the int extra isAtlas=14, while "newsID=101"
            // stays a string.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.isEmpty()) continue;
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // Sets the component explicitly, because the ACTION_MAIN intent names no class.
        intent.setClassName(RuntimeEnvironment.getApplication(), target.getName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) target, intent).setup().get();
        // start.wait is read in milliseconds and defaults to 3000.
        settle(Long.getLong("start.wait", 3000L));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // the screen's delayed tasks (e.g. hiding a loading tip)
        System.out.println("== " + target.getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = screenshot(activity, "target/start.png");
        System.out.println("== screenshot " + png.getAbsolutePath());
    }
}
