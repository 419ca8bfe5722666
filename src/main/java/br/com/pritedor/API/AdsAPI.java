/*
 * Retrofit declarations for the ad endpoints. They list ads, fetch one ad by code and post a click
 * on an ad, and each delivers its result asynchronously to the callback.
 */
package br.com.pritedor.API;

import br.com.pritedor.model.Ads;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface AdsAPI {

    @GET("/ads")
    void getAds(Callback<List<Ads>> resultCallback);

    @GET("/ads/{adcode}")
    void getAdsDetail(@Path("adcode") String adcode, Callback<Ads> resultCallback);

    @POST("/ads/{adcode}/linkAberto")
    void postClickAds(@Path("adcode") String adcode, @Body String data, Callback<Ads> resultCallback);

}
