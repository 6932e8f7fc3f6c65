/*
 * Robolectric tests for the news detail page's listen feature, its floating audio bar, the
 * embedded video player, and the play-state guards of Mp3Player. open builds the detail activity
 * and waits until the article title is drawn. speechReady completes the TextToSpeech setup that a
 * listen click starts. service and state read the audio player service through its ARouter path.
 * The tests read play state 1 after listening starts, 2 after the bar's play button toggles it,
 * and 0 after stop. The listen tests set BaseApplication.sIsXinhunan before opening, and reset()
 * clears it after every test.
 */
package cn.com.elrotor.mobile.wxhn.speech;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatBean;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.IAudioPlayerService;
import cn.com.elrotor.mobile.video.VideoPlayer;
import cn.com.elrotor.mobile.wxhn.speech.mp3player.MediaPlayStateListener;
import cn.com.elrotor.mobile.wxhn.speech.mp3player.Mp3Player;
import cn.com.elrotor.mobile.xhnnews.AppTestSupport;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;
import static org.robolectric.shadows.util.DataSource.toDataSource;

@RunWith(RobolectricTestRunner.class)
public class ListenVideoTest extends AppTestSupport {

    /**
     * Sends the news id and isAtlas extras, runs the activity through setup, then idles the main
     * looper until the title is among the visible texts. waitFor fails after 10 s if the title
     * never shows. The controller is returned rather than the activity so that callers can drive
     * pause and resume.
     */
    private static ActivityController<NewsDetailActivity> open(String id, int atlas, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsID", id).putExtra("isAtlas", atlas);
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class, i).setup();
        waitFor(() -> visibleTexts(c.get().getWindow().getDecorView()).contains(title));
        return c;
    }

    private static void speechReady() {
        // This is null when nothing has created a TextToSpeech yet; in that case only the looper
        // is idled.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            // The synthesis result is set before onInit runs, so a synthesizeToFile call made from
            // the init callback is answered with SUCCESS.
            shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // Runs the work the init and synthesis posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private static IAudioPlayerService service() {
        // The route is resolved on every call, so each helper call performs a fresh lookup of the
        // service.
        return (IAudioPlayerService) ARouter.getInstance().build("/audio/audioplayerservice").navigation();
    }

    private static int state() {
        return service().getPlayState().getValue();
    }

    @Test
    public void listenOnDetailPage() throws Exception {
        BaseApplication.sIsXinhunan = true;
        String title = "全省春耕生产有序推进 粮食播种面积稳中有增";
        Activity a = open("101", 0, title).get();
        IAudioPlayerService s = service();
        View listen = a.findViewById(R.id.audio);
        listen.performClick();
        speechReady();
        assertEquals("101", s.getPlayId());
        // audioUrl is read as a local file path; the file must contain article 101's body text.
        assertTrue(new String(Files.readAllBytes(Paths.get(s.getAudioData().audioUrl)), "UTF-8").contains("第101号新闻正文"));
        assertEquals(1, state());
        assertEquals(View.VISIBLE, listen.findViewById(R.id.audio_anim).getVisibility());
        View bar = a.findViewById(R.id.audio_float_view);
        assertEquals(title, ((TextView) bar.findViewById(R.id.audio_float_title)).getText().toString());
        View play = bar.findViewById(R.id.audio_float_play);
        // Each press of the bar's play button toggles playback: 1 becomes 2 (the listen icon
        // replaces the animation), and a second press returns it to 1.
        play.performClick();
        assertEquals(2, state());
        assertEquals(View.VISIBLE, listen.findViewById(R.id.audio_icon).getVisibility());
        play.performClick();
        assertEquals(1, state());
        // Stopping leaves the play state at 0 while the bar stays on screen, so the next click
        // below has a view to use.
        s.stop();
        assertEquals(0, state());
        listen.performClick(); // the same article again: its synthesised audio plays directly
        ShadowLooper.idleMainLooper();
        assertEquals(1, state());

        // Closing the bar clears the play id to an empty string and removes the bar view from the
        // activity.
        bar.findViewById(R.id.audio_float_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", s.getPlayId());
        assertNull(a.findViewById(R.id.audio_float_view));
    }

    @Test
    public void listenToAnArticleWithoutTitle() {
        BaseApplication.sIsXinhunan = true;
        // The title is blanked in the server data before the page loads, so open waits for the
        // share row's label instead of the title.
        server.data("news").getAsJsonArray("news").get(0).getAsJsonObject().addProperty("title", "");
        Activity a = open("101", 0, "分享给朋友").get();
        a.findViewById(R.id.audio).performClick();
        speechReady();
        assertEquals("101", service().getPlayId());
        assertEquals(1, state());
        service().closeAudio();
    }

    @After
    public void reset() {
        BaseApplication.sIsXinhunan = false;
    }

    @Test
    public void videoOnDetailPage() {
        // Registers a 60000 ms duration for the video's data source; without registered info the
        // shadow MediaPlayer cannot prepare it.
        addMediaInfo(toDataSource("http://127.0.0.1:8765/media/102.mp4"), new MediaInfo(60000, 0));
        // An isAtlas value of 14 opens the article with the video container.
        ActivityController<NewsDetailActivity> c = open("102", 14, "视频：航拍湘江两岸春日新景");
        Activity a = c.get();
        VideoPlayer player = VideoPlayer.Companion.getInstance();
        View video = a.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_container).getVisibility());
        video.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        // Pausing the activity pauses the shared player. After resume, a click is needed before it
        // plays again.
        c.pause();
        assertFalse(player.isPlaying());
        c.resume();
        video.performClick();
        assertTrue(player.isPlaying());
        // Fullscreen moves the video view under android.R.id.content. Back moves it back into
        // video_container and does not finish the activity.
        video.findViewById(R.id.video_fullscreen).performClick();
        assertSame(a.findViewById(android.R.id.content), video.getParent());
        a.onBackPressed();
        assertSame(a.findViewById(R.id.video_container), video.getParent());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.video_audio).performClick(); // listening pauses the video
        speechReady();
        assertFalse(player.isPlaying());
        service().closeAudio();
    }

    @Test
    public void mp3PlayerGuardsAndErrors() {
        List<String> calls = new ArrayList<>();
        Mp3Player m = new Mp3Player();
        m.setPlayStateListener(new MediaPlayStateListener() {
            public void onCompletion() { calls.add("done"); }
            public void pause() { calls.add("pause"); }
            public void start() { calls.add("start"); }
            public void stop() { calls.add("stop"); }
        });
        m.pausePlayback();
        m.resumePlayback();
        m.stopPlayback();
        // Registers a 1000 ms duration so that the shadow player can prepare the file path used
        // below.
        addMediaInfo(toDataSource("/a.mp3"), new MediaInfo(1000, 0));
        AudioFloatBean bean = new AudioFloatBean(1, "a", null, "t", "c");
        bean.audioUrl = "/a.mp3";
        m.playAudio(bean);
        m.pausePlayback();  // still preparing: nothing
        m.resumePlayback();
        m.stopPlayback();
        ShadowLooper.idleMainLooper();
        m.resumePlayback(); // playing: not resumed
        m.pausePlayback();
        m.pausePlayback();
        m.resumePlayback();
        m.stopPlayback();
        m.stopPlayback();
        assertEquals(Arrays.asList("start", "start", "pause", "start", "stop"), calls);
        // The replay adds one entry at index 5. An error with what 1 and extra 0 then releases the
        // player and reports stop as the seventh call.
        m.playAudio(bean);
        shadowOf(m.getMediaPlayer()).invokeErrorListener(1, 0);
        assertNull(m.getMediaPlayer());
        assertEquals("stop", calls.get(6));
    }
}
