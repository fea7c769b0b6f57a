/*
 * Retrofit interface that creates a topic in a theme by posting form fields to /topic/new. The
 * server's answer comes back as raw JSON.
 */
package com.selvarix.qqemotion.apis;

import com.google.gson.JsonObject;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

public interface INewTopicApi {

    // tags go comma-separated
    @FormUrlEncoded
    @POST("/topic/new")
    Observable<JsonObject> submit(@Field("theme_id") long themeId, @Field("images") String images,
                                  @Field("name") String name, @Field("content") String content,
                                  @Field("topic_type") int topicType, @Field("tags") String tags);
}
