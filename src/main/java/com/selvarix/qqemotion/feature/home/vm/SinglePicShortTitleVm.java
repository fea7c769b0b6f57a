package com.selvarix.qqemotion.feature.home.vm;

import android.content.Context;

import com.bugua.fight.R;
import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.feature.home.TopicListener;

/**
 * A topic with one picture beside a title of fewer than three lines.
 */
public class SinglePicShortTitleVm extends TopicVm {

    public SinglePicShortTitleVm(Topic topic, Context context, TopicListener listener, int lineCount) {
        super(topic, context, listener, R.layout.item_topic_single_pic_short_title, TopicViewType.SINGLE_PIC_SHORT_TITLE);
    }
}
