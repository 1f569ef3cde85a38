/*
 * Builds the home screen from four parts: an optional banner ad, a background whose animation
 * frames cross-fade, an image slider whose transition changes on a timer, and a pager of cards.
 * The banner reads the shared SplashActivity.adItems list and uses index 0 as the app id and index
 * 1 as the unit id. The timer started in onCreateView is cancelled in onDestroyView, and onStop
 * halts the slider's automatic advance.
 */
package com.LansaRex.HinhNenLansaRex.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.LansaRex.HinhNenLansaRex.cards.CardPageListener;
import com.LansaRex.HinhNenLansaRex.cards.CardPagerAdapter;
import com.LansaRex.HinhNenLansaRex.model.Pair;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HomeFragment extends Fragment {

    /**
     * Holds all the slider presets the timer picks from; each tick shuffles this list in place, so
     * its order changes between ticks.
     */
    ArrayList<SliderLayout.Transformer> transitions = new ArrayList<>();

    private SliderLayout sliderLayout;

    private CountDownTimer transitionTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment_main, container, false);

        // Load quảng cáo
        if (SplashActivity.adItems.size() != 0) {
            // The container is set visible only in onAdLoaded; if no ad loads, it keeps whatever
            // visibility the layout gives it.
            final LinearLayout adLayout = rootView.findViewById(R.id.unitquangcao);
            MobileAds.initialize(getContext(), SplashActivity.adItems.get(0).getAdId()); // AppIDaddmod
            AdView mAdView = new AdView(getContext());
            mAdView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            mAdView.setAdSize(AdSize.BANNER);
            adLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        //đổi màu nền
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        LinearLayout layout = rootView.findViewById(R.id.animdoimaulayout);
        // The cast needs the layout's background to be an AnimationDrawable; each frame change
        // fades in and out over 4000 ms.
        AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
        animationDrawable.setEnterFadeDuration(4000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

         //bắt đầu phần slider
        sliderLayout = rootView.findViewById(R.id.slider);

        transitions.add(SliderLayout.Transformer.Fade);
        transitions.add(SliderLayout.Transformer.DepthPage);
        transitions.add(SliderLayout.Transformer.FlipPage);
        transitions.add(SliderLayout.Transformer.ZoomOutSlide);
        transitions.add(SliderLayout.Transformer.ZoomOut);
        transitions.add(SliderLayout.Transformer.Accordion);
        transitions.add(SliderLayout.Transformer.Background2Foreground);
        transitions.add(SliderLayout.Transformer.CubeIn);
        transitions.add(SliderLayout.Transformer.Default);
        transitions.add(SliderLayout.Transformer.FlipHorizontal);
        transitions.add(SliderLayout.Transformer.RotateDown);
        transitions.add(SliderLayout.Transformer.RotateUp);
        transitions.add(SliderLayout.Transformer.Stack);
        transitions.add(SliderLayout.Transformer.Tablet);
        transitions.add(SliderLayout.Transformer.ZoomIn);

        // Captions are the keys, so two equal captions would leave only one slide, and HashMap
        // iteration adds the slides in hash order rather than in the order put.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(getString(R.string.t1), R.drawable.b1);
        file_maps.put(getString(R.string.t2), R.drawable.b2);
        file_maps.put(getString(R.string.t3), R.drawable.b3);
        file_maps.put(getString(R.string.t4), R.drawable.b4);
        file_maps.put(getString(R.string.t5), R.drawable.b5);
        file_maps.put(getString(R.string.t6), R.drawable.b6);

        for (String name : file_maps.keySet()) {
            BaseSliderView sliderView = new TextSliderView(getActivity());
            sliderView.description(name);
            sliderView.image(file_maps.get(name));
            sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderView.bundle(new Bundle());
            // Stores the caption under "extra" in the slide's own bundle, so it can be read back
            // from the slider view.
            sliderView.getBundle().putString("extra", name);

            sliderLayout.addSlider(sliderView);
        }
        // ZoomOut is the transition until the timer first changes it, and each slide stays on
        // screen for 5000 ms.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(5000);


        // Every 4 seconds for 90 seconds the list is shuffled and its element at index 1 becomes
        // the slider's transition. Restarting in onFinish makes the cycle repeat until the view is
        // destroyed.
        transitionTimer = new CountDownTimer(90000, 4000) {

            public void onTick(long millisUntilFinished) {
                Collections.shuffle(transitions);
                // Index 1 of the shuffled list is a random preset each time, which needs the list
                // to hold at least two entries; with fifteen entries, any preset can come up.
                sliderLayout.setPresetTransformer(transitions.get(1));
            }

            public void onFinish() {
                start();
            }
        }.start();

        // Adds four cards, each pairing a string resource with a drawable; two of them reuse the
        // slider captions t1 and t2 with different images.
        CardPagerAdapter mCardAdapter = new CardPagerAdapter();
        mCardAdapter.addItem(new Pair(R.string.t1, R.drawable.b4));
        mCardAdapter.addItem(new Pair(R.string.t2, R.drawable.b5));
        mCardAdapter.addItem(new Pair(R.string.tieude2, R.drawable.b2));
        mCardAdapter.addItem(new Pair(R.string.tieude3, R.drawable.b3));

        CardPageListener mCardShadowTransformer = new CardPageListener(viewPager, mCardAdapter);
        mCardShadowTransformer.scaleCurrentCard();

        viewPager.setAdapter(mCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
         // A limit of 4 pages on each side of the current one keeps all four cards built while
         // paging.
         viewPager.setOffscreenPageLimit(4);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the repeating timer, whose ticks and onFinish restart would otherwise keep
        // touching sliderLayout after its view is gone.
        transitionTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Halts the slider's automatic slide changes when the fragment stops; the shuffle timer
        // keeps running until onDestroyView.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }
}
