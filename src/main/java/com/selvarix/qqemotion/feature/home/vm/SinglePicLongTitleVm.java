package com.selvarix.qqemotion.feature.home.vm;

import android.content.Context;

import com.bugua.fight.R;
import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.feature.home.TopicListener;

/**
 * A topic whose title takes three lines or more, with its picture below.
 */
public class SinglePicLongTitleVm extends TopicVm {

    public SinglePicLongTitleVm(Topic topic, Context context, TopicListener listener, int lineCount) {
        super(topic, context, listener, R.layout.item_topic_single_pic_long_title, TopicViewType.SINGLE_PIC_LONG_TITLE);
    }
}
