/*
 * Shows a swipeable gallery of bundled drawable wallpapers, one WallpaperPageFragment per image,
 * with an optional banner ad and a hint that hides itself. onCreate fills the static pageImages
 * list and shuffles it before the pager adapter is attached. It then stores the screen size in the
 * static screenWidth and screenHeight fields, which stay 0 until then. WallpaperPageFragment reads
 * both statics later, picking its image by page index and scaling to the screen size. The back key
 * goes through InterstitialAdManager, and the activity finishes only from that manager's closed
 * callback.
 */
package com.LansaRex.HinhNenLansaRex.CaiDatAnhBT;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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

import java.util.ArrayList;
import java.util.Collections;

public class ActivityHinhNenBT extends AppCompatActivity {

    public static int screenHeight, screenWidth;
    /**
     * Static list of drawable ids shared with the fragments. A pager position is an index into it,
     * so its order after shuffling decides which image each page shows.
     */
    public static ArrayList<Integer> pageImages = new ArrayList<Integer>();


    public void loadImages() {

        // Clearing first keeps the list at 17 entries when onCreate runs again, for example after
        // a rotation, instead of appending duplicates.
        pageImages.clear();

        pageImages.add(R.drawable.h1);
        pageImages.add(R.drawable.h2);
        pageImages.add(R.drawable.h3);
        pageImages.add(R.drawable.h4);
        pageImages.add(R.drawable.h5);
        pageImages.add(R.drawable.h6);
        pageImages.add(R.drawable.h7);
        pageImages.add(R.drawable.h8);
        pageImages.add(R.drawable.h9);
        pageImages.add(R.drawable.h10);
        pageImages.add(R.drawable.h11);
        pageImages.add(R.drawable.h12);
        pageImages.add(R.drawable.h13);
        pageImages.add(R.drawable.h14);
        pageImages.add(R.drawable.h15);
        pageImages.add(R.drawable.h16);
        pageImages.add(R.drawable.h17);


    }

    /**
     * The page count follows pageImages, so the list must be loaded before setAdapter. Each page
     * receives only its position and looks up its image itself.
     */
    private class SlidePagerAdapter extends FragmentStatePagerAdapter {

        SlidePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return pageImages.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return WallpaperPageFragment.newInstance(pos);
        }

    }

    /**
     * Zoom-and-fade effect: pages within one position of the centre shrink to no less than 85% and
     * fade to no less than half opacity, and pages farther out are hidden. Example: position -0.1
     * gives scaleFactor 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67. From |position| 0.15
     * outward the scale stays at 0.85 and the alpha at 0.5.
     */
    public class PageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) {
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) {
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Left and right pages are shifted by opposite amounts. Example: a 1000x2000 page
                // at position -0.1 has horzMargin 50 and vertMargin 100, so translationX = 50 -
                // 100 / 2 = 0.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));


            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        // finish() runs only inside onAdClosed, and super.onBackPressed is never called, so
        // leaving the screen depends on the manager calling back.
        final InterstitialAdManager ads = InterstitialAdManager.getInstance();
        ads.showAd(new InterstitialAdManager.AdClosedListener() {
            @Override
            public void onAdClosed() {

                ActivityHinhNenBT.this.finish();



            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hinh_nen_bt);

        // The banner is built only when SplashActivity.adItems has entries. Entry 0's id goes to
        // MobileAds.initialize, and entry 1's id becomes the banner's ad unit.
        if(SplashActivity.adItems.size() != 0) {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), SplashActivity.adItems.get(0).getAdId());
            final AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
	        	/* Setting an AdListener for the AdView */
            adView.setAdListener (new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adContainer.setVisibility (View.VISIBLE);
                }

            });

        }


        final TextView hintView = (TextView) findViewById(R.id.meo);
        hintView.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.INVISIBLE);
            }
        }, 4000);

        // The order is load, then shuffle, then attach the adapter. Fragments index pageImages by
        // position, so the shuffle must happen before any page is created.
        loadImages();
        Collections.shuffle(pageImages);
        ViewPager mPager = (ViewPager) findViewById(R.id.viewpagerhinhnen);
        mPager.setAdapter(new SlidePagerAdapter(getSupportFragmentManager()));

        mPager.setPageTransformer(true, new PageTransformer());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

}
