package com.selvarix.qqemotion.apis.rjos;

import retrofit.http.GET;
import rx.Observable;

/**
 * The ad server: the ads of each place in the app.
 */
public interface IAdApi {

    @GET("/ads/comment")
    Observable<NativeAdRjo> getCommentAd();

    @GET("/ads/search")
    Observable<NativeAdRjo> getSearchAd();

    @GET("/ads/emotion_pack")
    Observable<NativeAdRjo> getEmotionPackAd();

    @GET("/ads/new_pic")
    Observable<NativeAdRjo> getNewPicAd();

    @GET("/ads/result")
    Observable<NativeAdRjo> getResultAd();
}
