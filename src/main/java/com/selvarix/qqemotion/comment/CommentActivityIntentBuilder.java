package com.selvarix.qqemotion.comment;

import android.content.Context;
import android.content.Intent;

import com.bugua.fight.model.type.TopicViewType;

public class CommentActivityIntentBuilder {

    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SHOW_INPUT = "showInput";
    public static final String EXTRA_TOPIC_VIEW_TYPE = "topicViewType";

    private final int count;
    private final long id;
    private final boolean showInput;
    private TopicViewType topicViewType;

    public CommentActivityIntentBuilder(int count, long id, boolean showInput) {
        this.count = count;
        this.id = id;
        this.showInput = showInput;
    }

    public CommentActivityIntentBuilder topicViewType(TopicViewType topicViewType) {
        this.topicViewType = topicViewType;
        return this;
    }

    public Intent build(Context context) {
        return new Intent(context, CommentActivity.class).putExtra(EXTRA_COUNT, count).putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_SHOW_INPUT, showInput).putExtra(EXTRA_TOPIC_VIEW_TYPE, topicViewType);
    }
}
