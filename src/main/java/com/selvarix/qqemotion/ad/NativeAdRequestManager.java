/*
 * Builds Rx streams of native ad entries for each screen. The comment, search, emotion-pack,
 * new-picture and result getters each call the matching IAdApi endpoint. Through flatMap, each
 * response's ad items go to a manager from NativeAdManagerFactory, tagged with a StatisticFrom
 * source. The topic, home and splash getters return an empty Observable that completes without
 * emitting. Instances come only from create, and the stored Activity is passed to every factory
 * call.
 */
package com.selvarix.qqemotion.ad;

import android.app.Activity;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.rjos.IAdApi;
import com.selvarix.qqemotion.apis.rjos.NativeAdRjo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 这里是各种请求广告用到的方法
 */
public class NativeAdRequestManager {

    private final IAdApi adApi;
    private final Activity activity;

    /**
     * Private, so callers go through create; the IAdApi proxy is built once per instance from the
     * ApiService obtained with this activity.
     */
    private NativeAdRequestManager(Activity activity) {
        this.activity = activity;
        adApi = ApiService.getInstance(activity).createApi(IAdApi.class);
    }

    public static NativeAdRequestManager create(Activity activity){
        return new NativeAdRequestManager(activity);
    }

    /**
     * The subscriber gets onCompleted with no items, so topic ads never appear through this
     * method; home and splash behave the same.
     */
    public Observable<List<NativeAdManager.SimpleNativeAdInfo>> getTopicAds(){
        return Observable.empty();
    }

    public Observable<List<NativeAdManager.SimpleNativeAdInfo>> getHomeAds(){
        return Observable.empty();

    }

    public Observable<List<NativeAdManager.SimpleNativeAdInfo>> getSplashAds(){
        return Observable.empty();
    }

    /**
     * 获取评论中广告
     */
    public Observable<List<NativeAdInfo>> getCommentAds() {
        // subscribeOn runs the request on the io scheduler, and observeOn keeps the flatMap and
        // delivery there too, so subscribers that touch views must switch to the main thread
        // themselves. An error from the request ends the stream without reaching flatMap.
        return adApi.getCommentAd().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<NativeAdRjo, Observable<? extends List<NativeAdInfo>>>() {
            @Override
            public Observable<? extends List<NativeAdInfo>> call(NativeAdRjo nativeAdRjo) {
                return toAdInfos(nativeAdRjo);
            }

            public Observable<List<NativeAdInfo>> toAdInfos(NativeAdRjo adRjo) {
                // Comment ads are the only ones tagged COMMENT; the four other API-backed getters
                // tag their managers RESULT.
                return NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.COMMENT).loadAds(adRjo.getAdItems());
            }
        });
    }

    /**
     * 获得搜索页面广告
     */
    public Observable<List<NativeAdInfo>> getSearchAds() {
        return adApi.getSearchAd().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<NativeAdRjo, Observable<? extends List<NativeAdInfo>>>() {
            @Override
            public Observable<? extends List<NativeAdInfo>> call(NativeAdRjo nativeAdRjo) {
                return toAdInfos(nativeAdRjo);
            }

            public Observable<List<NativeAdInfo>> toAdInfos(NativeAdRjo adRjo) {
                // Search ads share the RESULT source with the emotion-pack, new-picture and result
                // streams, so their statistics are not told apart by source.
                return NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.RESULT).loadAds(adRjo.getAdItems());
            }
        });
    }

    /**
     * 获得表情包广告
     */
    public Observable<List<NativeAdInfo>> getEmotionPackAds() {
        return adApi.getEmotionPackAd().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<NativeAdRjo, Observable<? extends List<NativeAdInfo>>>() {
            @Override
            public Observable<? extends List<NativeAdInfo>> call(NativeAdRjo nativeAdRjo) {
                return toAdInfos(nativeAdRjo);
            }

            public Observable<List<NativeAdInfo>> toAdInfos(NativeAdRjo adRjo) {
                return NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.RESULT).loadAds(adRjo.getAdItems());
            }
        });
    }


    /**
     * 获得最新图片广告
     */
    public Observable<List<NativeAdInfo>> getNewPicAds() {
        // Same io-scheduler pipeline as the other getters; only the endpoint differs.
        return adApi.getNewPicAd().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<NativeAdRjo, Observable<? extends List<NativeAdInfo>>>() {
            @Override
            public Observable<? extends List<NativeAdInfo>> call(NativeAdRjo nativeAdRjo) {
                return toAdInfos(nativeAdRjo);
            }

            public Observable<List<NativeAdInfo>> toAdInfos(NativeAdRjo adRjo) {
                return NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.RESULT).loadAds(adRjo.getAdItems());
            }
        });
    }

    /**
     * 获取结果页面广告
     */
    public Observable<List<NativeAdInfo>> getResultAds() {
        return adApi.getResultAd().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<NativeAdRjo, Observable<? extends List<NativeAdInfo>>>() {
            @Override
            public Observable<? extends List<NativeAdInfo>> call(NativeAdRjo nativeAdRjo) {
                return toAdInfos(nativeAdRjo);
            }

            public Observable<List<NativeAdInfo>> toAdInfos(NativeAdRjo adRjo) {
                return NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.RESULT).loadAds(adRjo.getAdItems());
            }
        });
    }
}
