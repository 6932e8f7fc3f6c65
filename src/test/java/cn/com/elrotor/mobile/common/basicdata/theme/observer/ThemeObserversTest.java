/*
 * Robolectric tests of the theme observers, which take a theme value as a string and apply it to a
 * view. The value comes in three forms: a colour resource id written as decimal text, a hex
 * colour, or an image URI. Colours apply at once, while images load asynchronously, so those
 * checks poll. Constructors with a flag and a colour give a transparent result for the value tried
 * here.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.marqueeview.MarqueeView;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThemeObserversTest extends AppTestSupport {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * An android.resource URI of a bundled drawable, used as the image form of a theme value.
     */
    private static final String PNG = "android.resource://cn.com.elrotor.mobile.xhnnews/drawable/poi_photo_1";
    /**
     * The colour's resource id as decimal text, which is the resource-id form of a theme value.
     */
    private static final String BLACK = String.valueOf(android.R.color.black);

    /**
     * Reads a ColorDrawable's colour or a GradientDrawable's default colour; any other drawable
     * type throws ClassCastException.
     */
    private static int color(Drawable d) {
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                : ((GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void viewGroupObserver() {
        FrameLayout v = new FrameLayout(ctx);
        ViewGroupObserver o = new ViewGroupObserver(v);
        o.onChanged(BLACK);
        assertEquals(Color.BLACK, color(v.getBackground()));
        o.onChanged("#FF0000");
        assertEquals(Color.RED, color(v.getBackground()));
        o.onChanged(PNG);
        // Image values load asynchronously, so the test waits for a BitmapDrawable to be set.
        waitFor(() -> v.getBackground() instanceof BitmapDrawable);
        // With the arguments true and "#00FF00", the incoming red gives a transparent background
        // instead.
        new ViewGroupObserver(v, true, "#00FF00").onChanged("#FF0000");
        assertEquals(Color.TRANSPARENT, color(v.getBackground()));
    }

    @Test
    public void searchLayoutBgObserverKeepsRoundShape() {
        FrameLayout v = new FrameLayout(ctx);
        new SearchLayouBgObserver(v).onChanged("#FF0000");
        // The background stays a GradientDrawable, which keeps the rounded shape, and takes the
        // new colour.
        assertTrue(v.getBackground() instanceof GradientDrawable);
        assertEquals(Color.RED, color(v.getBackground()));
        // the search shape elsewhere keeps its own colour
        assertNotEquals(Color.RED, color(ctx.getDrawable(R.drawable.search_round_gray_bg)));
        new SearchLayouBgObserver(v, true, "#00FF00").onChanged("#FF0000");
        assertEquals(Color.TRANSPARENT, color(v.getBackground()));
    }

    @Test
    public void imageViewAndTodaySignObservers() {
        ImageView v = new ImageView(ctx);
        ImageViewObserver o = new ImageViewObserver(v);
        o.onChanged(BLACK);
        assertEquals(Color.BLACK, color(v.getDrawable()));
        o.onChanged("#0000FF");
        assertEquals(Color.BLUE, color(v.getDrawable()));
        o.onChanged(PNG);
        waitFor(() -> v.getDrawable() instanceof BitmapDrawable);

        ImageView sign = new ImageView(ctx);
        TodaySignImageViewObserver t = new TodaySignImageViewObserver(sign);
        // With true the colour is used, shown as a black colour drawable; with false below, the
        // image is used.
        t.onChanged(new TodaySignImageViewObserver.TodaySignTheme(BLACK, PNG, true));
        assertEquals(Color.BLACK, color(sign.getDrawable()));
        t.onChanged(new TodaySignImageViewObserver.TodaySignTheme(BLACK, PNG, false));
        waitFor(() -> sign.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void marqueeViewObserver() {
        MarqueeView v = new MarqueeView(ctx, null);
        new MarqueeViewObserver(v).onChanged("#00FF00");
        assertEquals(Color.GREEN, v.getCurrentTextColor());
    }

    @Test
    public void userAvatarObserverThroughLoginService() {
        ImageView v = new ImageView(ctx);
        v.layout(0, 0, 80, 80);
        UserAvatarViewObserver o = new UserAvatarViewObserver(v);
        o.onChanged(PNG);
        waitFor(() -> v.getDrawable() != null);
        // An image avatar leaves no background behind it.
        assertNull(v.getBackground());
        // The value "3" instead sets a light grey background, 0xFFF3F3F3.
        o.onChanged("3");
        assertEquals(0xFFF3F3F3, color(v.getBackground()));
    }
}
