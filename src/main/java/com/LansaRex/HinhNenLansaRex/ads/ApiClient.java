package com.LansaRex.HinhNenLansaRex.ads;

public class ApiClient {

    /**
     * Builds the service against the ad-config server. Retrofit requires the base URL to end in
     * "/".
     */
    public static ApiService createApiService() {
        return RetrofitClient.create("http://ads-server.example/A_Data/ServerQuangCao/TK_SpartanHero/").create(ApiService.class);
    }
}
