package com.selvarix.qqemotion.utils;

import rx.Subscription;

public class SubscriptionUtil {

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
