/*
 * Builds the Intent that starts CommentActivity. The constructor always puts count, id and
 * showInput, topicViewType is optional, and build sets the target class. The public EXTRA_ keys
 * are the names the receiving side reads.
 */
package com.selvarix.qqemotion.comment;

import android.content.Context;
import android.content.Intent;

import com.bugua.fight.model.type.TopicViewType;

public class CommentActivityIntentBuilder {

    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SHOW_INPUT = "showInput";
    public static final String EXTRA_TOPIC_VIEW_TYPE = "topicViewType";

    /**
     * There is one Intent per builder. build returns this same object every time, so changes made
     * after one build also show in Intents already returned.
     */
    private final Intent intent = new Intent();

    public CommentActivityIntentBuilder(int count, long id, boolean showInput) {
        intent.putExtra(EXTRA_COUNT, count).putExtra(EXTRA_ID, id).putExtra(EXTRA_SHOW_INPUT, showInput);
    }

    public CommentActivityIntentBuilder topicViewType(TopicViewType topicViewType) {
        intent.putExtra(EXTRA_TOPIC_VIEW_TYPE, topicViewType);
        return this;
    }

    public Intent build(Context context) {
        // setClass returns the same Intent with CommentActivity as its target.
        return intent.setClass(context, CommentActivity.class);
    }
}
