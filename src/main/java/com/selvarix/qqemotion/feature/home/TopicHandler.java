/*
 * Starts TopicDetailActivity from the tapped view's context, passing the topic's id and title as
 * the extras topicId and topicTitle.
 */
package com.selvarix.qqemotion.feature.home;

import android.content.Intent;
import android.view.View;

import com.bugua.fight.model.recommend.Topic;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivity;

/**
 * Opens a topic on its detail screen.
 */
public class TopicHandler {

    public static void openTopic(View view, Topic topic) {
        Intent intent = new Intent(view.getContext(), TopicDetailActivity.class);
        intent.putExtra("topicId", topic.getId());
        intent.putExtra("topicTitle", topic.getTitle());
        view.getContext().startActivity(intent);
    }
}
