/*
 * Each call builds a new Retrofit instance on its own OkHttp client, which has 10-second connect,
 * read and write timeouts, uses HTTP/1.1 only, retries on connection failure and converts replies
 * with Gson.
 */
package com.LansaRex.HinhNenLansaRex.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitClient {

    static Retrofit create(String baseUrl) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.retryOnConnectionFailure(true);
        httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        OkHttpClient client = httpClient.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing lets Gson accept JSON that the strict reader rejects, such as unquoted
        // names or single-quoted strings.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        // Retrofit rejects a baseUrl that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
