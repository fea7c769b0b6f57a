/*
 * Logs emotion previews; getInstance returns a new instance on every call, holding the context it
 * was given.
 */
package com.selvarix.qqemotion.analytics;

import android.content.Context;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.type.EmotionsAnalyticsType;

public class EmotionsAnalytics {

    private final Context context;

    private EmotionsAnalytics(Context context) {
        this.context = context;
    }

    public static EmotionsAnalytics getInstance(Context context) {
        return new EmotionsAnalytics(context);
    }

    public void logPreview(EmotionsAnalyticsType type, String url) {
        // The lowercased type name is appended to the event name, and the previewed URL is the
        // label.
        StatisticService.logEventWithLabel(context, "emotion_preview_" + type.name().toLowerCase(), url);
    }
}
