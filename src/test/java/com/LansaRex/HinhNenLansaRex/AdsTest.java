/*
 * Checks the ad flow under Robolectric. The launch path fills SplashActivity.adItems from the ad
 * settings server, each listed screen shows a banner in its unitquangcao container, and Back shows
 * a loaded full-screen ad only when the gap since the last show has passed. adItems is static and
 * shared across tests, so every test clears it first. startDone rebuilds the state the launcher
 * leaves without going through the network, and idling the main looper lets queued ad loads and
 * callbacks run before each assertion.
 */
package com.LansaRex.HinhNenLansaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.LansaRex.HinhNenLansaRex.CaiDatAnhBT.ActivityHinhNenBT;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenLansaRex;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenThanhGia;
import com.LansaRex.HinhNenLansaRex.MyActivitys.ActivityCongGiao;
import com.LansaRex.HinhNenLansaRex.MyActivitys.ActivityNoiDungStory;
import com.LansaRex.HinhNenLansaRex.ads.AdItem;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.LansaRex.HinhNenLansaRex.database.DatabaseHelper;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AdSettingsServer;
import host.LaunchApp;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The five screens expected to carry both the banner and the Back-time ad; both later tests
     * loop over this list.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(HinhNenLansaRex.class,
            HinhNenThanhGia.class, ActivityHinhNenBT.class, ActivityCongGiao.class, ActivityNoiDungStory.class);

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noAdsYet() {
        // adItems outlives each test, so without clearing it addAll would append a second set and
        // break the four-entry order asserted below.
        SplashActivity.adItems.clear();
    }

    /** The ad list that the stand-in serves and the story database, as SplashActivity leaves them. */
    private void startDone() throws Exception {
        new DatabaseHelper(app).ensureDatabase();
        try (Reader json = new FileReader("stubs/ad-server/SH_HinhNenDongLansaRex.json")) {
            // The JSON is read as an array of AdItem and appended in file order, as the server
            // response would be.
            SplashActivity.adItems.addAll(Arrays.asList(new Gson().fromJson(json, AdItem[].class)));
        }
        // init runs only after the list is filled, the same order SplashActivity.openMain uses.
        InterstitialAdManager.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The container must be visible and hold an AdView as its first child, which shows the banner
     * was actually added.
     */
    private static void assertBannerShown(View screen) {
        ViewGroup banner = screen.findViewById(R.id.unitquangcao);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startFillsTheAdListInOrderAndHomeShowsTheBanner() throws Exception {
        try (AdSettingsServer server = AdSettingsServer.start()) {
            Activity main = LaunchApp.openFromLauncher();
            List<String> ids = new ArrayList<>();
            for (AdItem item : SplashActivity.adItems) {
                ids.add(item.getAdId());
            }
            // Entries keep the server's order: app id, banner unit, full-screen unit, then the gap
            // in milliseconds, here 60000, that is one minute.
            assertEquals(Arrays.asList("app-id-local", "banner-unit-local", "interstitial-unit-local", "60000"), ids);
            assertBannerShown(main.getWindow().getDecorView());
        }
    }

    @Test
    public void everyScreenShowsTheBannerOnceItLoads() throws Exception {
        startDone();
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertBannerShown(activity.getWindow().getDecorView());
        }
    }

    @Test
    public void backShowsALoadedInterstitialOnlyOnceTheGapHasPassed() throws Exception {
        startDone();
        // The time of the last full-screen show lives in this preferences file under
        // TimeShowFullBN, read with 0 as the default when absent.
        SharedPreferences shows = app.getSharedPreferences("DataSaveTimeQC", Context.MODE_PRIVATE);
        long before = System.currentTimeMillis();

        Activity story = Robolectric.buildActivity(ActivityNoiDungStory.class).setup().get();
        story.onBackPressed();
        // Back first shows the ad instead of finishing; the screen finishes only after the close
        // callback runs on the looper.
        assertFalse("the screen waits for the ad to close", story.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(story.isFinishing());
        long shown = shows.getLong("TimeShowFullBN", 0);
        // The stamp is taken at or after the test's start time, which opens the 60000 ms gap.
        assertTrue(shown >= before);

        // Every later Back falls well inside that gap, so each screen must finish at once and
        // leave the stamp unchanged.
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.onBackPressed();
            assertTrue(screen.getSimpleName() + " closes at once within the gap", activity.isFinishing());
            assertEquals(shown, shows.getLong("TimeShowFullBN", 0));
        }
    }
}
