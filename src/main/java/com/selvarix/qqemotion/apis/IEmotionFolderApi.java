/*
 * Retrofit interface for emotion folders. It can read a user, one of the user's folders and that
 * folder's share link, page through a folder's emotions, and add or remove a folder from the
 * signed-in user's own folders under /my.
 */
package com.selvarix.qqemotion.apis;

import com.selvarix.qqemotion.apis.rjos.EmotionsRjo;
import com.selvarix.qqemotion.apis.rjos.FolderRjo;
import com.selvarix.qqemotion.apis.rjos.ShareFolderRjo;
import com.selvarix.qqemotion.datamodel.User;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface IEmotionFolderApi {

    @GET("/users/{userId}")
    Observable<User> getUser(@Path("userId") long userId);

    @GET("/users/{userId}/folders/{folderId}")
    Observable<FolderRjo> getFolder(@Path("userId") long userId, @Path("folderId") long folderId);

    /**
     * One page of a folder's emotions; the answer's EmotionsRjo.cursor is what to pass here for
     * the next page.
     */
    @GET("/folders/{folderId}/emotions")
    Observable<EmotionsRjo> getEmotions(@Path("folderId") long folderId, @Query("cursor") long cursor);

    /**
     * Sends folderId as a form field. The answer is a FolderRjo, like removeFolder's.
     */
    @FormUrlEncoded
    @POST("/my/folders")
    Observable<FolderRjo> addFolder(@Field("folderId") long folderId);

    /**
     * Same path prefix as addFolder, but with the id in the path and a DELETE.
     */
    @DELETE("/my/folders/{folderId}")
    Observable<FolderRjo> removeFolder(@Path("folderId") long folderId);

    @GET("/users/{userId}/folders/{folderId}/share")
    Observable<ShareFolderRjo> getShareUrl(@Path("userId") long userId, @Path("folderId") long folderId);
}
