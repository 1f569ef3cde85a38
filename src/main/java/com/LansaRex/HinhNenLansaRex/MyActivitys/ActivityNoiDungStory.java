/*
 * Shows one story's title and content, read from the "tieude" and "noidung" string extras that
 * ActivityCongGiao puts on its intent, below the same optional banner ad that screen uses.
 */
package com.LansaRex.HinhNenLansaRex.MyActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ActivityNoiDungStory extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // As on the list screen, finish() runs only from the interstitial ad's close callback.
        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noi_dung_story);
        // Entry 0 of SplashActivity.adItems feeds MobileAds.initialize and entry 1 the banner unit
        // id; the container is shown only once a banner loads.
        if (SplashActivity.adItems.size() != 0)
        {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), SplashActivity.adItems.get(0).getAdId());
            AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        // getStringExtra returns null for a missing key, which these TextViews show as empty text.
        Intent intent = getIntent();
        TextView titleView = (TextView) findViewById(R.id.tieude);
        TextView contentView = (TextView) findViewById(R.id.noidung);
        titleView.setText(intent.getStringExtra("tieude"));
        contentView.setText(intent.getStringExtra("noidung"));
    }
}
