/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members this app calls.
 * A load succeeds when a non-empty unit id is set and is reported later on the main looper.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
