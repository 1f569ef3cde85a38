/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members this app calls.
 * A load succeeds when a non-empty unit id is set and is reported later on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
