/*
 * Copies a plaza list item's id, title, type and images into a Topic.
 */
package com.selvarix.qqemotion.feature.home;

import com.bugua.fight.model.recommend.Topic;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;

public class TopicConverter {

    public static Topic convert(PlazaRjo.TopicListItem item) {
        return new Topic(item.id, item.title, item.topicType, item.imgs);
    }
}
