/*
 * Gives a page listener each page's card view, count and base elevation.
 */
package com.LansaRex.HinhNenLansaRex.cards;

import android.support.v7.widget.CardView;

public interface CardSource {
    CardView getCardView(int position);
    int getCount();
    float getCardElevation();
}
