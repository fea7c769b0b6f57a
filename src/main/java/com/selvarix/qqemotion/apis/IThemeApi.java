package com.selvarix.qqemotion.apis;

import com.bugua.fight.model.RenRen;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The home tabs' topics. A null lastId asks for the first page.
 */
public interface IThemeApi {

    @GET("/theme/essence")
    Observable<PlazaRjo> getEssenceData(@Query("lastId") Long lastId);

    @GET("/theme/plaza")
    Observable<PlazaRjo> getPlazaData(@Query("lastId") Long lastId);

    @GET("/theme/zhibo")
    Observable<List<RenRen>> getZhiboList();
}
