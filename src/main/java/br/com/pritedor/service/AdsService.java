/*
 * Wraps three Retrofit calls to the ads API: listing ads, fetching one ad by id, and reporting a
 * click. Each method builds its own OkHttpClient through Util and its own RestAdapter with full
 * logging and the same endpoint. The results go to the caller's Callback rather than being
 * returned.
 */
package br.com.pritedor.service;

import android.content.Context;

import br.com.pritedor.API.AdsAPI;
import br.com.pritedor.model.Ads;
import br.com.pritedor.utils.Util;

import com.squareup.okhttp.OkHttpClient;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class AdsService {

    static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000; // 15s
    static final int READ_TIMEOUT_MILLIS = 20 * 1000; // 20s


    /**
     * Retrofit 1 methods that take a Callback run asynchronously, so this returns at once and the
     * list arrives later through callback.
     */
    public static void buscarAds(Context context,Callback<List<Ads>> callback) {

        OkHttpClient client = Util.generateDefaultOkHttp();

        // The adapter is rebuilt on every call. A change to the endpoint or the logging must be
        // made in all three methods.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.ads-service.example/v1")

                .build();

        AdsAPI adsAPI = restAdapter.create(AdsAPI.class);
        adsAPI.getAds(callback);

    }


    public static void buscarAdsDetail(String id,Callback<Ads> callback) {



        OkHttpClient client = Util.generateDefaultOkHttp();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.ads-service.example/v1")

                .build();

        AdsAPI adsAPI = restAdapter.create(AdsAPI.class);
        adsAPI.getAdsDetail(id,callback);

    }

    public static void postClickAds(String id,Callback<Ads> callback) {

        OkHttpClient client = Util.generateDefaultOkHttp();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.ads-service.example/v1")

                .build();

        AdsAPI adsAPI = restAdapter.create(AdsAPI.class);

        // The second argument is always an empty string, so only the id varies between click
        // reports.
        adsAPI.postClickAds(id,"",callback);

    }

}
