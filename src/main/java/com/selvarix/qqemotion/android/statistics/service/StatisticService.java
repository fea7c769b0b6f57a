/*
 * Sends analytics events through Umeng's MobclickAgent. The two trackEvent overloads are the only
 * calls into MobclickAgent: logEvent, logChatEvent and logEventWithLabel forward to them, and each
 * named helper sends one fixed event id.
 */
package com.selvarix.qqemotion.android.statistics.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics: each call becomes one analytics event, with its label where it has one.
 */
public class StatisticService {

    /**
     * Where a picture preview was opened from.
     */
    public enum PreviewFrom {
        folder, home_folder
    }

    public static void trackEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * The label is attached to the event; for example, selectTheme sends "new_topic_select_theme"
     * with the theme's name.
     */
    public static void trackEvent(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }

    public static void logEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void logEventWithLabel(Context context, String event, String label) {
        trackEvent(context, event, label);
    }

    /**
     * Same as trackEvent; nothing here is specific to chat.
     */
    public static void logChatEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void trackMessageClick(Context context) {
        trackEvent(context, "message_click");
    }

    public static void expandTopicDetailTitle(Context context) {
        trackEvent(context, "topic_detail_title_expand");
    }

    public static void clickNewTopicTheme(Context context) {
        trackEvent(context, "new_topic_theme_click");
    }

    public static void selectSquareTheme(Context context) {
        trackEvent(context, "new_topic_select_square_theme");
    }

    /**
     * Using the theme name as the label counts each theme separately under one event id.
     */
    public static void selectTheme(Context context, String themeName) {
        trackEvent(context, "new_topic_select_theme", themeName);
    }
}
