package com.selvarix.qqemotion.managers;

import android.app.NotificationManager;
import android.content.Context;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IMessageApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Fetches, publishes and clears the unread-message count.
 */
public class MessageNotificationManager {

    public static final Action1<Throwable> PRINT_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    private static MessageNotificationManager instance;

    private final Context context;
    private final PublishSubject<Integer> changes = PublishSubject.create();
    private int messageCount;

    private MessageNotificationManager(Context context) {
        this.context = context;
    }

    public static synchronized MessageNotificationManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new MessageNotificationManager(application);
        }
        return instance;
    }

    private IMessageApi api() {
        return ApiService.getInstance(context).createApi(IMessageApi.class);
    }

    /** The server's count, then the count at each notifyChanged(), on the main thread. */
    public Observable<Integer> getMessageCount() {
        return api().getUnreadCount().doOnNext(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                messageCount = count;
            }
        }).mergeWith(changes).observeOn(AndroidSchedulers.mainThread());
    }

    public void clearMessageCount() {
        messageCount = 0;
        api().readAll().subscribe(Actions.empty(), PRINT_ERROR);
    }

    public void cancelNotification(int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public void notifyChanged() {
        changes.onNext(messageCount);
    }
}
