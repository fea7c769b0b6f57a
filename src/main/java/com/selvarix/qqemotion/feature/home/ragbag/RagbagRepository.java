/*
 * Wraps the theme API and the ad request manager, both built from the Activity. Every fetch does
 * its work on the io scheduler and delivers on the Android main thread, so subscribers may touch
 * views directly. getInstance builds a new repository on each call rather than sharing one.
 */
package com.selvarix.qqemotion.feature.home.ragbag;

import android.app.Activity;

import com.bugua.fight.model.RenRen;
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

/**
 * Data source for the ragbag tab: the plaza's pages, the home ads and the live list.
 */
class RagbagRepository {
    private final IThemeApi themeApi;
    private final NativeAdRequestManager adRequestManager;

    /**
     * Private so that instances are made only through getInstance.
     */
    private RagbagRepository(Activity activity) {
        themeApi = ApiService.getInstance(activity).createApi(IThemeApi.class);
        adRequestManager = NativeAdRequestManager.create(activity);
    }

    static RagbagRepository getInstance(Activity activity) {
        // Each call builds a fresh API proxy and ad manager, so two callers never share state.
        return new RagbagRepository(activity);
    }

    /**
     * A page that reports failure becomes an error with the server's message.
     */
    Observable<PlazaRjo> fetchPlaza(Long lastId) {
        // lastId goes to the API unchanged. A null value means the first page.
        return themeApi.getPlazaData(lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PlazaRjo, PlazaRjo>() {
                    @Override
                    public PlazaRjo call(PlazaRjo response) {
                        // An exception thrown here reaches the subscriber's error action in place
                        // of a value, so a page reporting failure is handled like a network error.
                        if (!response.isSuccess()) {
                            throw new RuntimeException(response.getMessage());
                        }
                        return response;
                    }
                });
    }

    Observable<List<NativeAdManager.SimpleNativeAdInfo>> fetchAds() {
        return adRequestManager.getHomeAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<List<RenRen>> fetchZhibo() {
        return themeApi.getZhiboList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
