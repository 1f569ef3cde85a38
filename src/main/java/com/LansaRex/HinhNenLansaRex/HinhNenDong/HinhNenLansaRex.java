/*
 * Shows a two-column grid of wallpaper cards, each pairing a caption with a drawable, with an
 * optional banner ad above. onCreate inflates the layout and sets up the banner only when
 * SplashActivity.adItems is non-empty. It then fills items with eighteen cards in display order
 * and binds them to a HomeAdapter on a GridLayoutManager whose span lookup lets header rows take
 * the full width. Pressing back asks InterstitialAdManager to show an interstitial and finishes
 * the activity from its close callback.
 */
package com.LansaRex.HinhNenLansaRex.HinhNenDong;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.LansaRex.HinhNenLansaRex.cards.HomeAdapter;
import com.LansaRex.HinhNenLansaRex.model.Card;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class HinhNenLansaRex extends AppCompatActivity
{
    RecyclerView recyclerView;
    HomeAdapter adapter;
    /**
     * Filled once in onCreate and shared with the adapter, which reads its cards from it.
     */
    ArrayList<Card> items = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes only when InterstitialAdManager
        // invokes onAdClosed.
        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Giao diện
        setContentView(R.layout.activity_hinh_nen_quan_am);
        //Hiện quảng cáo
        if(SplashActivity.adItems.size() != 0)
        {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.unitquangcao);
            MobileAds.initialize(this.getApplicationContext(),SplashActivity.adItems.get(0).getAdId());
            final AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            // The banner joins the container at once; the listener below makes the container
            // visible only after an ad has loaded.
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

        }
        //Kết thúc hiện quảng cáo
        recyclerView = (RecyclerView)findViewById(R.id.rvDanhSachHinh);
        // Insertion order is the grid order; each Card holds the caption text and the drawable
        // shown in its tile.
        items.add(new Card("Phúc thay ai xót thương người, vì họ sẽ được Thiên Chúa xót thương.",R.drawable.t1));
        items.add(new Card("Lùi một bước biển rộng trời cao",R.drawable.t2));
        items.add(new Card("Hạnh phúc chính là hiện tại",R.drawable.t3));
        items.add(new Card("Tình yêu thương là cội nguồn của hạnh phúc",R.drawable.t4));
        items.add(new Card("Hạnh phúc đến từ hành động của chính ta",R.drawable.t5));
        items.add(new Card("Khi chịu tổn thất, đừng để mất bài học",R.drawable.t6));
        items.add(new Card("Hãy trở nên tử tế bất cứ khi nào có thể",R.drawable.t7));
        items.add(new Card("Cuộc sống không có nghĩa là dễ dàng",R.drawable.t8));
        items.add(new Card("Đừng nghĩ mãi về quá khứ",R.drawable.t9));
        items.add(new Card("Việc đã làm thì đừng cầu mong dễ thành công",R.drawable.t10));
        items.add(new Card("Khi giao tiếp thì đừng cầu lợi cho mình",R.drawable.t11));
        items.add(new Card("Thi ân thì đừng cầu đền đáp",R.drawable.t12));
        items.add(new Card("Đừng tin tưởng vào một điều gì vì văn phong",R.drawable.t13));
        items.add(new Card("Hận thù không thể hóa giải bởi hận thù mà bằng tình yêu",R.drawable.t14));
        items.add(new Card("Hãy sống một cuộc sống cao quý",R.drawable.t15));
        items.add(new Card("Phúc thay ai có tâm hồn nghèo khó, vì Nước Trời là của họ",R.drawable.t16));
        items.add(new Card("Hãy cho đi và con sẽ còn mãi",R.drawable.t17));
        items.add(new Card("Chính anh em là ánh sáng cho trần gian.",R.drawable.t18));
        // The adapter gets the application context rather than the activity.
        adapter = new HomeAdapter(getApplicationContext(),items);
        final GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2);
        // With two spans, a position the adapter reports as a header takes getSpanCount, here 2,
        // filling the row, while every other card takes 1, so cards sit in pairs.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.isHeader(position)? layoutManager.getSpanCount() : 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Setting the layout manager before the adapter lets the first layout already use the span
        // lookup.
        recyclerView.setAdapter(adapter);
    }

}
