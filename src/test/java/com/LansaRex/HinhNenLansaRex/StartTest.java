/*
 * Opens the app from its launcher while the ad-settings address points at loopback port 1, where
 * nothing is expected to answer. It then checks that the main screen still appears without ads:
 * the home fragment, a four-page pager, a hidden empty banner, no ad items and an existing
 * database.
 */
package com.LansaRex.HinhNenLansaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.LansaRex.HinhNenLansaRex.database.DatabaseHelper;
import com.LansaRex.HinhNenLansaRex.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.LaunchApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noAdsYet() {
        // adItems is static, so clearing it before each test keeps the final emptiness check from
        // seeing items left by an earlier launch.
        SplashActivity.adItems.clear();
    }

    @Test
    public void launcherOpensHomeWithoutAdsWhenTheAdServerDoesNotAnswer() throws Exception {
        System.setProperty("adserver.url", "http://127.0.0.1:1/");

        Activity main = LaunchApp.openFromLauncher();

        assertTrue(main instanceof MainActivity);
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        ViewGroup banner = main.findViewById(R.id.unitquangcao);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertTrue(SplashActivity.adItems.isEmpty());
        assertTrue(new DatabaseHelper(main).databaseExists());
    }
}
