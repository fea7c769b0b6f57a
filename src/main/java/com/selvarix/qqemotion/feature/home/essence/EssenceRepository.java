/*
 * Wraps the theme API and the ad request manager in observables that do their work on the io
 * scheduler and deliver on the Android main thread. fetchEssence also turns a response whose
 * isSuccess is false into an error carrying its message, so subscribers see only successful pages.
 */
package com.selvarix.qqemotion.feature.home.essence;

import android.app.Activity;

import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.ad.NativeAdRequestManager;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IThemeApi;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class EssenceRepository {
    private IThemeApi themeApi;
    private NativeAdRequestManager adRequestManager;

    EssenceRepository(Activity activity) {
        ApiService apiService = ApiService.getInstance(activity);
        themeApi = apiService.createApi(IThemeApi.class);
        adRequestManager = NativeAdRequestManager.create(activity);
    }

    /**
     * offset is the paging key; null asks for the first page.
     */
    Observable<PlazaRjo> fetchEssence(Long offset) {
        return themeApi.getEssenceData(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PlazaRjo, PlazaRjo>() {
                    @Override
                    public PlazaRjo call(PlazaRjo response) {
                        // Throwing inside map makes RxJava send onError instead of the value.
                        if (!response.isSuccess()) {
                            throw new RuntimeException(response.getMessage());
                        }

                        return response;
                    }
                });
    }

    Observable<List<NativeAdManager.SimpleNativeAdInfo>> fetchAds() {
        return adRequestManager.getTopicAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
