/*
 * Application-wide singleton that sends one statistics event per topic row exposure on a home tab.
 */
package com.selvarix.qqemotion.analytics;

import android.content.Context;

import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;

/**
 * Tracks the home lists' topic rows.
 */
public class TopicAnalytics {

    private static TopicAnalytics instance;
    private final Context context;

    private TopicAnalytics(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so concurrent first calls cannot create two instances; later calls ignore their
     * context.
     */
    public static synchronized TopicAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new TopicAnalytics(context);
        }
        return instance;
    }

    /**
     * One exposure of a topic row on a home tab.
     */
    public void trackExposure(int tab, TopicViewType viewType, long id) {
        // One event name per tab, e.g. tab 2 gives topic_exposure_2; the label is the view type's
        // string form and the id separated by a space.
        StatisticService.trackEvent(context, "topic_exposure_" + tab, viewType + " " + id);
    }
}
