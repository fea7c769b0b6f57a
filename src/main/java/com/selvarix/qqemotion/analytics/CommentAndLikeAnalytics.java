package com.selvarix.qqemotion.analytics;

import android.content.Context;

import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;

public class CommentAndLikeAnalytics {

    private final Context context;

    private CommentAndLikeAnalytics(Context context) {
        this.context = context;
    }

    public static CommentAndLikeAnalytics getInstance(Context context) {
        return new CommentAndLikeAnalytics(context);
    }

    // Labelled with the folder id and the home topic view it was opened from, if any.
    public void logFolderShare(TopicViewType topicViewType, long folderId) {
        StatisticService.logEventWithLabel(context, "folder_share",
                topicViewType == null ? String.valueOf(folderId) : folderId + "_" + topicViewType.name().toLowerCase());
    }
}
