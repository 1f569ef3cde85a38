/*
 * Supplies ViewPager pages from a list of title/image pairs and records each live page's CardView,
 * so a CardSource user such as CardPageListener can restyle it. cardViews runs parallel to items:
 * addItem appends a null slot, instantiateItem fills it and destroyItem clears it again. The first
 * card inflated fixes the base elevation. Tapping the card on pages 0 to 3 opens one of four
 * activities.
 */
package com.LansaRex.HinhNenLansaRex.cards;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.CaiDatAnhBT.ActivityHinhNenBT;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenThanhGia;
import com.LansaRex.HinhNenLansaRex.HinhNenDong.HinhNenLansaRex;
import com.LansaRex.HinhNenLansaRex.MyActivitys.ActivityCongGiao;
import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.model.Pair;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardSource {


    private List<Pair> items;
    private List<CardView> cardViews;
    /**
     * Base elevation read from the first inflated card's layout value; it stays 0 until a page is
     * built.
     */
    private float elevation;

    public CardPagerAdapter() {
        items = new ArrayList<>();
        cardViews = new ArrayList<>();
    }

    public void addItem(Pair item) {
        // The null slot keeps cardViews the same length as items, so getCardView(i) gives null for
        // a page not yet built instead of failing on the index.
        cardViews.add(null);
        items.add(item);
    }


    private void bindCard(Pair card, View view)
    {
        TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
        ImageView imageView =(ImageView) view.findViewById(R.id.hinhchude);
        // getFirst supplies the title text and getSecond a drawable resource id.
        titleView.setText(card.getFirst());
        imageView.setImageResource(card.getSecond());

    }

    @Override
    public CardView getCardView(int position) {
        // Null when that page is not currently instantiated, so callers must check for null.
        return cardViews.get(position);
    }

    @Override
    public float getCardElevation() {
        return elevation;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Clearing the slot stops scroll listeners from restyling a view the pager has removed.
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added by hand, so the returned view itself is the
        // page key that isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);
        container.addView(view);
        bindCard(items.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Only the first card sets the base, so every later page shares that one value.
        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }
        // Leaves room for up to 8x the base, the peak CardPageListener sets (base + 7*base).
        cardView.setMaxCardElevation(elevation * 8);
        cardViews.set(position, cardView);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // position is the final parameter captured when the page was built. For example,
                // tapping page 2 opens ActivityHinhNenBT, and pages 4 and up do nothing.
                switch (position){
                    case 0: intent = new Intent(container.getContext(), HinhNenLansaRex.class);
                        break;
                    case 1: intent = new Intent(container.getContext(), HinhNenThanhGia.class);
                        break;
                    case 2: intent = new Intent(container.getContext(), ActivityHinhNenBT.class);
                        break;
                    case 3: intent = new Intent(container.getContext(), ActivityCongGiao.class);
                        break;
                    default: return;
                }
                container.getContext().startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
