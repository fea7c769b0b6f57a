package com.selvarix.qqemotion.managers;

import android.app.NotificationManager;
import android.content.Context;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IMessageApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Keeps the unread-message count: asks the API server for it and publishes it to the screens that
 * show it, clears it on the server, and cancels the app's notifications.
 */
public class MessageNotificationManager {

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

    /**
     * The server's unread count, then the count after each change, on the main thread.
     */
    public Observable<Integer> getMessageCount() {
        Observable<Integer> fetched = api().getUnreadCount().map(new Func1<IMessageApi.UnreadCount, Integer>() {
            @Override
            public Integer call(IMessageApi.UnreadCount unreadCount) {
                messageCount = unreadCount.count;
                return messageCount;
            }
        });
        return Observable.merge(fetched, changes).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Clears the count here and on the server; listeners hear of it on {@link #notifyChanged()}.
     */
    public void clearMessageCount() {
        messageCount = 0;
        api().readAll().subscribe(new Action1<IMessageApi.UnreadCount>() {
            @Override
            public void call(IMessageApi.UnreadCount unreadCount) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void cancelNotification(int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Tells the listeners the current count.
     */
    public void notifyChanged() {
        changes.onNext(messageCount);
    }
}
