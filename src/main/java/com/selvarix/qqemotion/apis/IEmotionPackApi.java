package com.selvarix.qqemotion.apis;

import com.selvarix.qqemotion.datamodel.EmotionFolder;

import java.util.List;

import retrofit.http.GET;
import rx.Observable;

/**
 * The user's emotion folders, which the keyboard shows as packs.
 */
public interface IEmotionPackApi {

    @GET("/emotion_packs/folders")
    Observable<List<EmotionFolder>> getFolders();
}
