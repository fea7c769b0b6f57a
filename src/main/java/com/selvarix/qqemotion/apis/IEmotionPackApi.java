/*
 * Retrofit interface for the list of emotion-pack folders, read in one request.
 */
package com.selvarix.qqemotion.apis;

import com.selvarix.qqemotion.datamodel.EmotionFolder;

import java.util.List;

import retrofit.http.GET;
import rx.Observable;

public interface IEmotionPackApi {

    @GET("/emotion_packs/folders")
    Observable<List<EmotionFolder>> getFolders();
}
