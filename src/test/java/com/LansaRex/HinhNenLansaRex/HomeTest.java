/*
 * Drives MainActivity's home screen in Robolectric: the slider's six captions, the four-card pager
 * and the screens its cards start, the elevation the scroll listener gives cards while dragging,
 * and the policy menu round trip. countDownTimersQueued walks the main looper's message queue by
 * reflection to count live CountDownTimer messages. It is package-visible so LiveWallpaperTest can
 * reuse it to check that slider timers stop with their views. Each test starts from a fresh
 * MainActivity with the ad list empty.
 */
package com.LansaRex.HinhNenLansaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.CaiDatAnhBT.ActivityHinhNenBT;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenLansaRex;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenThanhGia;
import com.LansaRex.HinhNenLansaRex.MyActivitys.ActivityCongGiao;
import com.LansaRex.HinhNenLansaRex.cards.CardPageListener;
import com.LansaRex.HinhNenLansaRex.cards.CardPagerAdapter;
import com.LansaRex.HinhNenLansaRex.fragment.HomeFragment;
import com.LansaRex.HinhNenLansaRex.fragment.PolicyFragment;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openHome() {
        SplashActivity.adItems.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** How many CountDownTimers are running: each keeps one message queued on the main looper. */
    static int countDownTimersQueued() {
        int running = 0;
        // mMessages is the head of the queue's private linked list, and each Message links to the
        // following one through its next field.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            // The target's class is declared inside CountDownTimer, which marks the message as a
            // timer's. Messages with no target, such as sync barriers, are skipped.
            if (m.getTarget() != null && m.getTarget().getClass().getEnclosingClass() == CountDownTimer.class) {
                running++;
            }
        }
        return running;
    }

    private CardView card(int position) {
        // Position is the adapter position; the card comes from CardPagerAdapter rather than from
        // the pager's child list.
        return ((CardPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getCardView(position);
    }

    @Test
    public void homeShowsSixCaptionsAndFourCardsThatOpenTheirScreens() {
        SliderLayout slider = main.findViewById(R.id.slider);
        ViewPagerEx slides = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // SliderLayout's pager holds an InfinitePagerAdapter; getRealAdapter returns the wrapped
        // one, whose count is the true number of slides.
        SliderAdapter captions = ((InfinitePagerAdapter) slides.getAdapter()).getRealAdapter();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < captions.getCount(); i++) {
            shown.add(captions.getSliderView(i).getDescription());
        }
        Set<String> expected = new HashSet<>();
        for (int id : new int[]{R.string.t1, R.string.t2, R.string.t3, R.string.t4, R.string.t5, R.string.t6}) {
            expected.add(main.getString(id));
        }
        assertEquals(6, captions.getCount());
        // Compared as sets, but together with the count of six a repeated caption would still
        // fail, since the set would come out smaller.
        assertEquals(expected, shown);

        // The first two cards reuse the slider captions t1 and t2 as titles; the last two have
        // their own strings.
        int[] titles = {R.string.t1, R.string.t2, R.string.tieude2, R.string.tieude3};
        List<Class<?>> screens = Arrays.asList(HinhNenLansaRex.class, HinhNenThanhGia.class, ActivityHinhNenBT.class,
                ActivityCongGiao.class);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getString(titles[i]), ((TextView) card(i).findViewById(R.id.titleTextView)).getText().toString());
            card(i).performClick();
            // getNextStartedActivity also removes the intent it returns, so each card's check sees
            // only the start its own click caused.
            assertEquals(screens.get(i).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scrollingTheCardsRaisesTheCardsAsCardPageListenerComputes() {
        ViewPager pager = main.findViewById(R.id.viewPager);
        float base = ((CardPagerAdapter) pager.getAdapter()).getCardElevation();
        assertTrue(base > 0);

        pager.beginFakeDrag();
        // Dragging left by half the width gives an offset of 0.5 between pages 0 and 1, and both
        // cards get base × (1 + 7 × 0.5) = 4.5 × base.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(base * (1 + 7 * 0.5f), card(0).getCardElevation(), 0.01f);
        assertEquals(base * (1 + 7 * 0.5f), card(1).getCardElevation(), 0.01f);

        // Sliding back: the page being scrolled to is the current one, so the roles swap.
        pager.fakeDragBy(pager.getWidth() / 4f);
        // A quarter width back leaves offset 0.25: card 1 gets base × (1 + 7 × 0.25) = 2.75 × base
        // and card 0 gets base × (1 + 7 × 0.75) = 6.25 × base.
        assertEquals(base * (1 + 7 * 0.25f), card(1).getCardElevation(), 0.01f);
        assertEquals(base * (1 + 7 * 0.75f), card(0).getCardElevation(), 0.01f);
        pager.endFakeDrag();

        float[] before = new float[4];
        for (int i = 0; i < 4; i++) {
            before[i] = card(i).getCardElevation();
        }
        // Position 3 is the last card, so there is no next card; the test expects every elevation
        // left exactly as it was.
        new CardPageListener(pager, (CardPagerAdapter) pager.getAdapter()).onPageScrolled(3, 0.5f, 100);
        for (int i = 0; i < 4; i++) {
            assertEquals(before[i], card(i).getCardElevation(), 0f);
        }
    }

    @Test
    public void policyItemShowsTheBundledPageAndBackReturnsHome() throws Exception {
        RoboMenu menu = new RoboMenu(main);
        // RoboMenu records what onCreateOptionsMenu adds, so item 0 is the single policy entry.
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        // Commits are asynchronous; executing pending transactions applies the replace before the
        // checks.
        main.getSupportFragmentManager().executePendingTransactions();

        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PolicyFragment);
        assertEquals("the home slider's timer stops with its view", 0, countDownTimersQueued());
        WebView page = main.findViewById(R.id.policy);
        assertEquals("file:///android_asset/privacy_policy/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = app.getAssets().open("privacy_policy/privacy_policy.html")) {
            assertTrue(new String(html.readAllBytes(), "UTF-8").contains("Chính sách bảo mật"));
        }

        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        // Popping the back stack rebuilds the home view, which must start exactly one slider timer
        // again.
        assertEquals(1, countDownTimersQueued());
    }
}
