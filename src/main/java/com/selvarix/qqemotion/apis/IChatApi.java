package com.selvarix.qqemotion.apis;

import com.bugua.fight.model.ContactUser;
import com.bugua.fight.model.Robot;
import com.selvarix.qqemotion.jgzchat.model.ChatDataSource;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The chat's API: robots, the user's mutual follows page by page, and the chat list.
 */
public interface IChatApi {

    @GET("/chat/robots")
    Observable<List<Robot>> getRobots();

    /**
     * A page of mutual follows from the cursor (0 for the first page).
     */
    @GET("/chat/mutual_follows")
    Observable<ContactPage> getMutualFollows(@Query("cursor") long cursor);

    @GET("/chat/chats")
    Observable<List<ChatDataSource.Chat>> getChats();

    /**
     * One page of contacts and the cursor of the next one, -1 after the last.
     */
    class ContactPage {
        public List<ContactUser> users;
        public long              next;
    }
}
