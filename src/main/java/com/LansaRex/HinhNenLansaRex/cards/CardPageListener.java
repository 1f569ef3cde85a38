/*
 * Drives the card pager's scroll effect from a CardSource, which supplies the card views and the
 * base elevation. It registers itself as the pager's page-change listener. As a swipe progresses
 * it lowers the elevation of the card being left and raises that of the card coming in. After
 * scaleCurrentCard has run, it also shrinks and grows the two cards.
 */
package com.LansaRex.HinhNenLansaRex.cards;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

public class CardPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager pager;
    /**
     * Offset from the previous scroll callback; an offset smaller than this one marks a swipe to
     * the left.
     */
    private float lastOffset;
    private CardSource cards;
    /**
     * Set by scaleCurrentCard and never cleared here; only while it is set do scroll callbacks
     * scale cards.
     */
    private boolean scaled;

    public CardPageListener(ViewPager pager, CardSource cards) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        this.cards = cards;
    }

    @Override
    public void transformPage(View view, float v) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        float cardElevation = cards.getCardElevation();
        int currentPosition = position;
        int nextPosition = position + 1;
        float progress = offset;

        if (lastOffset > offset) { //sliding to the left
            // the reported position is the one being scrolled to, so the roles swap
            currentPosition = position + 1;
            nextPosition = position;
            progress = 1 - offset;
        }
        // Skips frames where either index passes the last card. For example, with 4 cards and
        // position 3, the next index 4 is out of range.
        if (nextPosition > cards.getCount() - 1 || currentPosition > cards.getCount() - 1) {
            return;
        }

        CardView current = cards.getCardView(currentPosition);
        if (current != null) {
            if (scaled) {
                float scale = (float) (1 + 0.1 * (1 - progress));
                current.setScaleX(scale);
                current.setScaleY(scale);
            }
            // Runs from 8x the base at progress 0 down to the base at progress 1. With base 2 and
            // progress 0.25 this card gets 2*7*0.75+2 = 12.5 and the next card 2+14*0.25 = 5.5.
            current.setCardElevation(cardElevation * 7 * (1 - progress) + cardElevation);
        }

        CardView next = cards.getCardView(nextPosition);
        if (next != null) {
            if (scaled) {
                float scale = (float) (1 + 0.1 * progress);
                next.setScaleX(scale);
                next.setScaleY(scale);
            }
            next.setCardElevation(cardElevation + 7 * cardElevation * progress);
        }

        lastOffset = offset;
    }

    /**
     * Animates the current page's card to 1.1, the scale the scroll formula gives at progress 0,
     * and turns on scaling for later swipes.
     */
    public void scaleCurrentCard()
    {
        if(!scaled)
        {
            FrameLayout current = cards.getCardView(pager.getCurrentItem());
            if (current != null) {
                current.animate().scaleY(1.1f);
                current.animate().scaleX(1.1f);
            }
        }
        scaled = true;

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
