/*
 * Lists a second set of wallpaper cards in a two-column grid, reusing the same layout as the other
 * wallpaper list but binding the cards through WallpaperAdapter. onCreate inflates the layout and
 * creates a banner ad only when SplashActivity.adItems has entries. It then adds twenty captioned
 * cards and attaches a GridLayoutManager whose span lookup widens adapter headers to the full row.
 * Back navigation shows an interstitial through InterstitialAdManager and finishes only from that
 * manager's close callback.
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
import com.LansaRex.HinhNenLansaRex.cards.WallpaperAdapter;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.LansaRex.HinhNenLansaRex.model.Card;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class HinhNenThanhGia extends AppCompatActivity
{
    RecyclerView recyclerView;
    WallpaperAdapter adapter;
    /**
     * Holds the cards in the order they appear; the adapter receives this list in onCreate.
     */
    ArrayList<Card> items = new ArrayList<>();
    @Override
    public void onBackPressed() {
        // The default back handling is replaced: finishing waits for the interstitial's onAdClosed
        // callback.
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
        //Giao diện

        setContentView(R.layout.activity_hinh_nen_quan_am);
        //Hiện quảng cáo
        if(SplashActivity.adItems.size() != 0)
        {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.unitquangcao);
            // The id from adItems index 0 initializes the ads SDK; index 1 becomes the banner unit
            // id two lines below.
            MobileAds.initialize(this.getApplicationContext(),SplashActivity.adItems.get(0).getAdId());
            final AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            // Added before loading so the ad has a parent, while the container stays as laid out
            // until onAdLoaded sets it visible.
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
        recyclerView = (RecyclerView)findViewById(R.id.rvDanhSachHinh);
        // Drawables g8 and g10 are not listed, so the tiles run g1 to g7, g9, then g11 to g22.
        items.add(new Card("Anh em hãy sám hối, vì Nước Trời đã gần đến",R.drawable.g1));
        items.add(new Card("Đừng tin vào mọi thứ con được dạy phải tin",R.drawable.g2));
        items.add(new Card("Thử Thách và Chứng Ngôn",R.drawable.g3));
        items.add(new Card("Đoàn kết là sống; chia rẽ là chết",R.drawable.g4));
        items.add(new Card("Đừng để bất hòa nhỏ làm tổn thương mối quan hệ lớn",R.drawable.g5));
        items.add(new Card("Hòa nhã với tất cả",R.drawable.g6));
        items.add(new Card("Chuyển hóa nỗi ghen ghét thành sự khâm phục",R.drawable.g7));
        items.add(new Card("Chia sẻ kiến thức. Đó là cách để bạn luôn sống mãi",R.drawable.g9));
        items.add(new Card("Cho đi những gì tích trữ được",R.drawable.g11));
        items.add(new Card("Tìm về suối nguồn bình yên bên trong con",R.drawable.g12));
        items.add(new Card("Bỏ đi những hư danh giả tạm",R.drawable.g13));
        items.add(new Card("Yêu. Sống. Thả cho bay.",R.drawable.g14));
        items.add(new Card("Không có đường đến hạnh phúc. Hạnh phúc là con đường.",R.drawable.g15));
        items.add(new Card("Bình yên đến từ bên trong. Đừng tìm nó bên ngoài.",R.drawable.g16));
        items.add(new Card("Đừng tin tưởng điều gì dù là bút tích của thánh nhân.",R.drawable.g17));
        items.add(new Card("Hãy nhớ rằng im lặng đôi khi lại là câu trả lời tốt nhất",R.drawable.g18));
        items.add(new Card("Dành chút thời gian ở một mình mỗi ngày",R.drawable.g19));
        items.add(new Card("Tình Yêu Thiên Chúa",R.drawable.g20));
        // Shares its caption with the g5 card; the two tiles differ only in image.
        items.add(new Card("Đừng để bất hòa nhỏ làm tổn thương mối quan hệ lớn",R.drawable.g21));
        items.add(new Card("Hãy xin, hãy tìm, hãy gõ cửa",R.drawable.g22));

        // WallpaperAdapter must provide isHeader, which the span lookup below calls for every
        // position.
        adapter = new WallpaperAdapter(getApplicationContext(),items);
        final GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a header at position 0 spans both columns, so the cards after it start
                // a fresh row of pairs.
                return (adapter.isHeader(position)? layoutManager.getSpanCount() : 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
