package com.selvarix.qqemotion.jgzchat.model;

import android.content.Context;

import com.selvarix.qqemotion.android.framework.logger.LoggerFactory;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The user's chat list. While the setting open_120Hour_check (in chat_setting_sp, on by default)
 * is on, conversations without news for 120 hours are left out.
 */
public class ChatDataSource {

    private static final long INACTIVE_MILLIS = 120 * 60 * 60 * 1000L;

    private static ChatDataSource instance;

    private Context      context;
    private List<Chat>   chats = new ArrayList<>();
    private Subscription subscription;

    public static synchronized ChatDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDataSource();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public List<Chat> getChats() {
        return chats;
    }

    /**
     * Loads the chat list again from the server.
     */
    public void reload() {
        SubscriptionUtil.unsubscribe(subscription);
        subscription = ApiService.getInstance(context).createApi(IChatApi.class).getChats()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Chat>>() {
                @Override
                public void call(List<Chat> list) {
                    boolean hide = context.getSharedPreferences("chat_setting_sp", Context.MODE_PRIVATE)
                        .getBoolean("open_120Hour_check", true);
                    long now = System.currentTimeMillis();
                    List<Chat> shown = new ArrayList<>();
                    for (Chat chat : list) {
                        if (!hide || now - chat.updated_at < INACTIVE_MILLIS) {
                            shown.add(chat);
                        }
                    }
                    chats = shown;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    LoggerFactory.getLogger("ChatDataSource").error("chat list failed", e);
                }
            });
    }

    /**
     * One conversation: with whom, its last message and when it last changed (ms).
     */
    public static class Chat {

        private long   id;
        private String name;
        private String last_message;
        private long   updated_at;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLastMessage() {
            return last_message;
        }

        public long getUpdatedAt() {
            return updated_at;
        }
    }
}
