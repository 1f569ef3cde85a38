package com.LansaRex.HinhNenLansaRex.ads;

public class ApiClient {

    /**
     * Builds the service against the ad-config server. Retrofit requires the base URL to end in
     * "/". The system property "adserver.url" points it at another server.
     */
    public static ApiService createApiService() {
        return RetrofitClient.create(System.getProperty("adserver.url",
                "http://ads-server.example/A_Data/ServerQuangCao/TK_SpartanHero/")).create(ApiService.class);
    }
}
