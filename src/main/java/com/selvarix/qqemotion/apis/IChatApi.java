/*
 * Retrofit interface for chat data: the robot list, the user's chats, and mutual follows, which
 * come in pages. To page through mutual follows, pass each ContactPage's next back as the cursor.
 */
package com.selvarix.qqemotion.apis;

import com.bugua.fight.model.ContactUser;
import com.bugua.fight.model.Robot;
import com.selvarix.qqemotion.jgzchat.model.ChatDataSource;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

public interface IChatApi {

    @GET("/chat/robots")
    Observable<List<Robot>> getRobots();

    // cursor 0 asks the first page
    @GET("/chat/mutual_follows")
    Observable<ContactPage> getMutualFollows(@Query("cursor") long cursor);

    @GET("/chat/chats")
    Observable<List<ChatDataSource.Chat>> getChats();

    // next is -1 after the last page
    class ContactPage {
        /**
         * The contacts on this page.
         */
        public List<ContactUser> users;
        public long              next;
    }
}
