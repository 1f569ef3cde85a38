/*
 * Tests the two live-wallpaper lists and the wallpaper services they point to. tapCard clicks a
 * RecyclerView row and returns the suffix of the service class named in the preview intent. The
 * header row's slider is checked for seven distinct images and for a CountDownTimer that exists
 * only while the header is attached and the activity alive, counted through
 * HomeTest.countDownTimersQueued. The manifest test enumerates this package's wallpaper services,
 * and the drawing test binds one engine to the Surface holder below, whose bitmap and post counter
 * record every frame.
 */
package com.LansaRex.HinhNenLansaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT1;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenLansaRex;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenThanhGia;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noAds() {
        SplashActivity.adItems.clear();
    }

    /** Taps card n of the list and returns the live wallpaper whose preview it asks for. */
    private String tapCard(Activity list, int n) {
        RecyclerView cards = list.findViewById(R.id.rvDanhSachHinh);
        // Row n must be laid out before findViewHolderForAdapterPosition can return it; the short
        // idle lets the layout pass run.
        cards.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cards.findViewHolderForAdapterPosition(n).itemView.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName service = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // Stripping the package and class prefix leaves only the suffix, so ServiceHinhDongT1
        // becomes T1.
        return service.getClassName().replace("com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDong", "");
    }

    @Test
    public void cardsOpenThePreviewOfTheirLiveWallpaper() {
        Activity t = Robolectric.buildActivity(HinhNenLansaRex.class).setup().get();
        assertEquals(19, ((RecyclerView) t.findViewById(R.id.rvDanhSachHinh)).getAdapter().getItemCount());
        // Row 0 is the header slider, so cards start at 1: position 1 opens T1 and position 18
        // opens T18.
        assertEquals("T1", tapCard(t, 1));
        assertEquals("T18", tapCard(t, 18));

        Activity g = Robolectric.buildActivity(HinhNenThanhGia.class).setup().get();
        assertEquals(21, ((RecyclerView) g.findViewById(R.id.rvDanhSachHinh)).getAdapter().getItemCount());
        // Positions and suffixes part ways after 7: position 8 opens G9 and 9 opens G11, so a
        // suffix cannot be derived from its position; 20 opens G22.
        assertEquals("G7", tapCard(g, 7));
        assertEquals("G9", tapCard(g, 8));
        assertEquals("G11", tapCard(g, 9));
        assertEquals("G22", tapCard(g, 20));
    }

    @Test
    public void headerSlidesEachImageOnceAndItsTimerRunsOnlyWhileShown() {
        for (Class<? extends Activity> screen : Arrays.asList(HinhNenLansaRex.class, HinhNenThanhGia.class)) {
            ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
            RecyclerView cards = list.get().findViewById(R.id.rvDanhSachHinh);
            RecyclerView.ViewHolder header = cards.findViewHolderForAdapterPosition(0);
            // With the header on screen, its slider runs exactly one timer.
            assertEquals(1, HomeTest.countDownTimersQueued());
            // Scrolled away and back, the header's holder is bound again.
            cards.scrollBy(0, 100000);
            // A 100000 px scroll takes the header's view out of the window, and no timer may stay
            // queued for it.
            assertEquals(0, HomeTest.countDownTimersQueued());
            cards.scrollBy(0, -100000);
            // assertSame proves the recycler handed back the same holder, so rebinding it must
            // restart exactly one timer, as checked below.
            assertSame(header, cards.findViewHolderForAdapterPosition(0));

            SliderLayout slider = header.itemView.findViewById(R.id.slider);
            ViewPagerEx slides = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
            SliderAdapter images = ((InfinitePagerAdapter) slides.getAdapter()).getRealAdapter();
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < images.getCount(); i++) {
                shown.add(images.getSliderView(i).getDescription());
            }
            // Seven slides with seven distinct descriptions: binding again must not add the images
            // a second time.
            assertEquals(7, images.getCount());
            assertEquals(7, shown.size());
            assertEquals(1, HomeTest.countDownTimersQueued());

            list.pause().stop().destroy();
            // Destroying the activity must also cancel the timer, so no message outlives the
            // screen.
            assertEquals(0, HomeTest.countDownTimersQueued());
        }
    }

    @Test
    public void manifestDeclaresTheFortyLiveWallpapers() throws Exception {
        // Queries services of this package that answer the wallpaper service action, with
        // meta-data loaded so the wallpaper resource reference can be read.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        Set<String> names = new HashSet<>();
        for (ResolveInfo info : found) {
            // Each service must require BIND_WALLPAPER, point to a wallpaper resource and name a
            // real WallpaperService subclass.
            assertEquals(Manifest.permission.BIND_WALLPAPER, info.serviceInfo.permission);
            assertTrue(info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA) != 0);
            assertTrue(WallpaperService.class.isAssignableFrom(Class.forName(info.serviceInfo.name)));
            names.add(info.serviceInfo.name);
        }
        // Counted as distinct class names, so a service declared twice would count only once.
        assertEquals(40, names.size());
    }

    @Test
    public void boundWallpaperDrawsItsGifEvery40msWhileVisible() {
        // The engine is driven by hand in the order the system uses: create, surface change, then
        // visibility.
        ServiceHinhDongT1 service = Robolectric.buildService(ServiceHinhDongT1.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        Surface surface = new Surface(120, 200);
        engine.onCreate(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 120, 200);
        // The surface change alone draws one frame, even before the engine is visible.
        assertEquals(1, surface.posts);
        // t1.gif is 60x100: its first frame has a circle at (30, 30), its second at (30, 70).
        int background = surface.bitmap.getPixel(5, 5);
        // The 60×100 GIF is drawn at twice its size on the 120×200 surface, so the circle at (30,
        // 30) lands at (60, 60) and the one at (30, 70) at (60, 140).
        assertNotEquals(background, surface.bitmap.getPixel(60, 60));
        assertEquals(background, surface.bitmap.getPixel(60, 140));

        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 600 ms at one frame each 40 ms is 15 frames, about 16 posts with the first one; the
        // range allows for where the loop starts.
        assertTrue("about one frame each 40 ms, got " + surface.posts, surface.posts >= 14 && surface.posts <= 18);
        assertEquals(background, surface.bitmap.getPixel(60, 60));
        // The second frame is now showing: the circle sits at (60, 140) and (60, 60) is
        // background.
        assertNotEquals(background, surface.bitmap.getPixel(60, 140));

        engine.onVisibilityChanged(false);
        int posts = surface.posts;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Once hidden, no frame may post during 400 ms, which would otherwise be about ten frames.
        assertEquals(posts, surface.posts);

        // Frames due while the surface is not valid draw nothing; the loop goes on.
        surface.valid = false;
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // lockCanvas returns null here, and the engine must skip drawing without stopping its
        // schedule, as the later growth in posts shows.
        assertEquals(posts, surface.posts);
        surface.valid = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(surface.posts > posts);
    }

    /** The surface that the system would hand the engine: a bitmap of the given size. */
    private static class Surface implements SurfaceHolder {
        /**
         * Every drawn frame lands in this bitmap, whose pixels the test reads.
         */
        final Bitmap bitmap;
        /**
         * Counts unlockCanvasAndPost calls, that is, frames handed back.
         */
        int posts;
        /**
         * Cleared to make lockCanvas return null, as happens when the surface is not ready.
         */
        boolean valid = true;

        Surface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas() {
            // A new Canvas over the same bitmap on each lock, so every frame overwrites the one
            // bitmap the test inspects.
            return valid ? new Canvas(bitmap) : null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posts++;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public android.view.Surface getSurface() {
            // No platform surface stands behind this holder; the tests drive the engine only
            // through lockCanvas and unlockCanvasAndPost.
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
