package com.selvarix.qqemotion.analytics;

import android.content.Context;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.type.EmotionsAnalyticsType;

/**
 * Tracks what is done with emotions.
 */
public class EmotionsAnalytics {

    private static EmotionsAnalytics instance;
    private final Context context;

    private EmotionsAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EmotionsAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionsAnalytics(context);
        }
        return instance;
    }

    public void logPreview(EmotionsAnalyticsType type, String url) {
        StatisticService.logEventWithLabel(context, "emotion_preview_" + type.name().toLowerCase(), url);
    }
}
