package com.LansaRex.HinhNenLansaRex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.LansaRex.HinhNenLansaRex.ads.AdItem;
import com.LansaRex.HinhNenLansaRex.ads.ApiClient;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.LansaRex.HinhNenLansaRex.database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: puts the story database in place, fetches the ad settings into adItems (app id,
 * banner unit id, full-screen unit id, minimum gap in milliseconds) and then opens MainActivity,
 * with no ads when the settings cannot be fetched.
 */
public class SplashActivity extends AppCompatActivity {
    public static List<AdItem> adItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            new DatabaseHelper(getApplicationContext()).ensureDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ApiClient.createApiService().fetchAds().enqueue(new Callback<List<AdItem>>() {
            @Override
            public void onResponse(Call<List<AdItem>> call, Response<List<AdItem>> response) {
                openMain(response.body());
            }

            @Override
            public void onFailure(Call<List<AdItem>> call, Throwable t) {
                openMain(null);
            }
        });
    }

    private void openMain(final List<AdItem> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (items != null) {
                    adItems.addAll(items);
                }
                InterstitialAdManager.getInstance().init(getApplicationContext());
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
