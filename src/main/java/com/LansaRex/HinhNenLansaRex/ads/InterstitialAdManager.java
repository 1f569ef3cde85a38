/*
 * Shows a full-screen ad no more often than a server-given interval and keeps the next ad
 * preloaded. init must run before showAd, because it reads the ids and the interval from
 * SplashActivity.adItems, opens the preferences that hold the last show time and starts the first
 * load. The caller's listener runs right away when no ad is shown; otherwise it runs from the ad's
 * close callback, and a new ad is requested after that.
 */
package com.LansaRex.HinhNenLansaRex.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdManager {
    private InterstitialAd interstitialAd;
    private SharedPreferences preferences;
    private Long intervalMillis;
    private AdClosedListener closedListener;

    public interface AdClosedListener {
        void onAdClosed();
    }

    private boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private void loadAd() {
        // Skips loading while a request is in flight or an ad is ready, so repeated calls never
        // stack requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void init(Context context) {
        String appId = "";
        String unitFullId = "";
        // A non-empty list needs at least four entries, since indexes 0, 2 and 3 are read; index 3
        // must parse as a long count of milliseconds.
        if (SplashActivity.adItems.size() != 0) {
            appId        = SplashActivity.adItems.get(0).getAdId();
            unitFullId   = SplashActivity.adItems.get(2).getAdId();
            intervalMillis = Long.valueOf(SplashActivity.adItems.get(3).getAdId());
        }
        MobileAds.initialize(context, appId);
        interstitialAd = new InterstitialAd(context);
        preferences = context.getSharedPreferences("DataSaveTimeQC", Context.MODE_PRIVATE);
        interstitialAd.setAdUnitId(unitFullId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (closedListener != null) {
                    closedListener.onAdClosed();
                }
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        loadAd();
    }

    public void showAd(AdClosedListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        long savedTimeMillis = preferences.getLong("TimeShowFullBN", 0);
        // Example: an interval of 60000, a last show at 1000000 and a call at 1030000 give a gap
        // of 30000, which is too short, so the else branch runs; the saved time defaults to 0, so
        // a first show needs only a loaded ad.
        if (isAdLoaded() && (currentTimeMillis - savedTimeMillis >= intervalMillis)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("TimeShowFullBN", currentTimeMillis);
            editor.apply();
            this.closedListener = listener;
            interstitialAd.show();
        } else {
            loadAd();
            listener.onAdClosed();
        }
    }
}
