/*
 * Retrofit interface for a topic's detail screen: its posts in pages, starring a picture by URL,
 * and reporting a picture sent out of the app. getPosts is paged by passing each PostsRjo.cursor
 * back, and hasMore says whether to ask again.
 */
package com.selvarix.qqemotion.apis;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface ITopicDetailApi {

    /**
     * TopicInDetailFragment sends order as "asc" or "desc". A null cursor is left out of the
     * query.
     */
    @GET("/topic/{topicId}/posts")
    Observable<PostsRjo> getPosts(@Path("topicId") long topicId, @Query("order") String order, @Query("cursor") Long cursor, @Query("count") int count);

    @FormUrlEncoded
    @POST("/emotion/star")
    Observable<JsonObject> star(@Field("url") String url);

    /**
     * topicId and themeId are boxed, so callers may pass null.
     */
    @FormUrlEncoded
    @POST("/topic/outsend")
    Observable<JsonObject> outSend(@Field("url") String url, @Field("topicId") Long topicId, @Field("themeId") Long themeId, @Field("topicTitle") String topicTitle);

    /**
     * Gson fills this from JSON. cursor is a primitive long, so it is 0 when the field is missing,
     * never null.
     */
    class PostsRjo {
        public Theme theme;
        public List<Post> posts;
        public long cursor;
        public boolean hasMore;
    }

    class Theme {
        public long id;
        public String name;
    }

    class Post {
        public String user;
        public String content;
        public String pic;
        public boolean starred;
    }
}
