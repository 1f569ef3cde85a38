/*
 * Declares one GET call whose JSON reply is parsed into a list of AdItem.
 */
package com.LansaRex.HinhNenLansaRex.ads;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("SH_HinhNenDongLansaRex.php")
    Call<List<AdItem>> fetchAds();
}
