package com.selvarix.qqemotion.apis;

import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

public interface IMessageApi {

    @GET("/messages/unread_count")
    Observable<Integer> getUnreadCount();

    /** Marks every message read; answers the count left. */
    @POST("/messages/read")
    Observable<Integer> readAll();
}
