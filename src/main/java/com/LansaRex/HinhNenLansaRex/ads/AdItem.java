/*
 * Holds one entry from the ad-config JSON, with Gson reading its "idquangcao" field into adId.
 */
package com.LansaRex.HinhNenLansaRex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdItem {
    @SerializedName("idquangcao")
    @Expose
    private String adId;

    public AdItem() {
    }

    public String getAdId() {
        return adId;
    }
}
