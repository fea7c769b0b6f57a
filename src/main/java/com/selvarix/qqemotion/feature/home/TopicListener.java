package com.selvarix.qqemotion.feature.home;

import android.view.View;

import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;

/**
 * Hears a home topic row: a tap (true when it was handled), its exposure and its click.
 */
public interface TopicListener {

    boolean onTopicClick(View view, Topic topic, long source);

    void onTopicExposed(TopicViewType viewType, long id);

    void onTopicClicked(TopicViewType viewType, long id);
}
