package com.selvarix.qqemotion.apis;

import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

public interface IMessageApi {

    class UnreadCount {
        public int count;
    }

    @GET("/messages/unread_count")
    Observable<UnreadCount> getUnreadCount();

    /** Marks every message read. */
    @POST("/messages/read")
    Observable<UnreadCount> readAll();
}
