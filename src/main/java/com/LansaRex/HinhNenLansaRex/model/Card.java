/*
 * Holds a title and a drawable resource id, set once in the constructor, which WallpaperAdapter
 * shows as one row.
 */
package com.LansaRex.HinhNenLansaRex.model;

public class Card {
    private int imageRes;
    private String title;
    public Card(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
