package com.selvarix.qqemotion.analytics;

import android.content.Context;

import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;

/**
 * Tracks comments, likes and shares.
 */
public class CommentAndLikeAnalytics {

    private static CommentAndLikeAnalytics instance;
    private final Context context;

    private CommentAndLikeAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommentAndLikeAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new CommentAndLikeAnalytics(context);
        }
        return instance;
    }

    /**
     * A folder share, labelled with the folder id and the home topic view it was opened from, if any.
     */
    public void logFolderShare(TopicViewType topicViewType, long folderId) {
        StatisticService.logEventWithLabel(context, "folder_share",
                topicViewType == null ? String.valueOf(folderId) : folderId + "_" + topicViewType.name().toLowerCase());
    }
}
