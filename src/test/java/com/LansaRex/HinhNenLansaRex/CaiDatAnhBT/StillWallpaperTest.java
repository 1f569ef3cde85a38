/*
 * Tests ActivityHinhNenBT: its seventeen pages, the hint that hides after four seconds, and the
 * button that scales the page's image to the screen and installs it through WallpaperManager. The
 * setting runs as background work, so one test polls for the success toast and another captures
 * the task with its own executor and only finishes it after the activity is destroyed. scaleBitmap
 * is also checked directly with fixed sizes.
 */
package com.LansaRex.HinhNenLansaRex.CaiDatAnhBT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StillWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityHinhNenBT> screen;
    private ActivityHinhNenBT activity;

    @Before
    public void open() {
        SplashActivity.adItems.clear();
        screen = Robolectric.buildActivity(ActivityHinhNenBT.class).setup();
        activity = screen.get();
    }

    @Test
    public void pagesShowTheSeventeenImagesAndTheHintGoesAfterFourSeconds() {
        ViewPager pager = activity.findViewById(R.id.viewpagerhinhnen);
        assertEquals(17, pager.getAdapter().getCount());
        // Compared as sets, so only which seventeen drawables appear is fixed, not their order.
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4,
                R.drawable.h5, R.drawable.h6, R.drawable.h7, R.drawable.h8, R.drawable.h9, R.drawable.h10,
                R.drawable.h11, R.drawable.h12, R.drawable.h13, R.drawable.h14, R.drawable.h15, R.drawable.h16,
                R.drawable.h17)), new HashSet<>(ActivityHinhNenBT.pageImages));
        ImageView shown = pager.getChildAt(0).findViewById(R.id.anhhinhnen);
        // The first laid-out page must show whatever pageImages lists first, traced through the
        // resource id the drawable was created from.
        assertEquals((int) ActivityHinhNenBT.pageImages.get(0), shadowOf(shown.getDrawable()).getCreatedFromResId());

        View hint = activity.findViewById(R.id.meo);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Advancing the paused main looper by 4000 ms runs the delayed hide; the hint becomes
        // INVISIBLE, keeping its space, not GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    @Test
    public void buttonSetsThePagesImageFittedToTheScreen() throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpagerhinhnen);
        pager.getChildAt(0).findViewById(R.id.btncaidat).performClick();
        // The work runs off the main thread, so the loop runs UI tasks and sleeps in 10 ms steps
        // until a toast appears, giving up after 500 rounds, about five seconds.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertEquals("Cài Đặt Hình Nền Thành Công !", ShadowToast.getTextOfLatestToast());

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        Bitmap image = BitmapFactory.decodeResource(app.getResources(), ActivityHinhNenBT.pageImages.get(0));
        // The expected size divides both sides by the larger of the two side ratios, so the image
        // fits inside the screen on both axes.
        float ratio = Math.max((float) image.getWidth() / ActivityHinhNenBT.screenWidth,
                (float) image.getHeight() / ActivityHinhNenBT.screenHeight);
        assertEquals((int) (image.getWidth() / ratio), wallpaper.getWidth());
        assertEquals((int) (image.getHeight() / ratio), wallpaper.getHeight());
        // Equal centre pixels show the wallpaper is this same image scaled, not some other bitmap.
        assertEquals(image.getPixel(image.getWidth() / 2, image.getHeight() / 2),
                wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }

    @Test
    public void wallpaperIsSetAndToldWhenTheUserLeavesBeforeTheTaskEnds() {
        List<Runnable> queued = new ArrayList<>();
        // AsyncTask work is collected in this list instead of being run, so the screen can be torn
        // down while the task is still pending.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ViewPager pager = activity.findViewById(R.id.viewpagerhinhnen);
        pager.getChildAt(0).findViewById(R.id.btncaidat).performClick();
        // Destroying first means the result arrives with no live activity, yet the test still
        // expects the toast and the wallpaper.
        screen.pause().stop().destroy();

        // Running the captured work and then idling the looper delivers the result step that posts
        // the toast.
        queued.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cài Đặt Hình Nền Thành Công !", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void scaleBitmapKeepsTheAspectRatioInsideTheTarget() {
        // For 2000×3000 into 1080×1920 the ratios are 2000/1080 ≈ 1.85 and 3000/1920 = 1.5625; the
        // larger wins, so the width becomes 1080 and the height 3000/1.85 ≈ 1620.
        Bitmap scaled = WallpaperPageFragment.scaleBitmap(Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888), 1080, 1920);
        assertEquals(1080, scaled.getWidth());
        assertEquals(1620, scaled.getHeight());

        Bitmap unknownScreen = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // A target width of 0 counts as an unknown screen; assertSame requires the very same
        // bitmap object back.
        assertSame(unknownScreen, WallpaperPageFragment.scaleBitmap(unknownScreen, 0, 1920));
    }
}
