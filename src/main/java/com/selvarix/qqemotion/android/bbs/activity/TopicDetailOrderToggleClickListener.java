/*
 * Switches the topic's reply order by replacing the fragment in fragment_container with a new
 * TopicInDetailFragment built from the activity's topic id, data, title and flag. The activity's
 * orderType holds the current order and flips between 1 and 2 on each click, and the button icon
 * follows it.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.android.bbs.fragment.TopicInDetailFragment;

class TopicDetailOrderToggleClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    TopicDetailOrderToggleClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The float-from-top button is hidden on every switch.
        activity.mFloatBtnFromTop.setVisibility(View.GONE);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        TopicInDetailFragment fragment;
        activity.logger.debug("topic id is " + activity.topicId);

        // orderType 1 gives a fragment with setOrder(false), moves to 2 and shows alter_bottom.
        // Any other value gives setOrder(true), sets 1 and shows alter_top.
        if (1 == activity.orderType) {
            // longValue unboxes topicId, so a null id throws here.
            fragment = TopicInDetailFragment.newInstance(activity.topicId.longValue(), activity.topicData, activity.topicTitle, activity.topicFlag);
            fragment.setTopicInfoProvider(activity);
            fragment.setOrder(false);
            activity.orderType = 2;
            ((ImageView) v).setImageResource(R.drawable.alter_bottom);
            activity.logger.debug("ascend");
        } else {
            fragment = TopicInDetailFragment.newInstance(activity.topicId.longValue(), activity.topicData, activity.topicTitle, activity.topicFlag);
            fragment.setTopicInfoProvider(activity);
            fragment.setOrder(true);
            activity.orderType = 1;
            ((ImageView) v).setImageResource(R.drawable.alter_top);
            activity.logger.debug("descend");
        }

        transaction.replace(R.id.fragment_container, fragment);
        // commit schedules the replacement; if called after the activity has saved its state, it
        // throws IllegalStateException.
        transaction.commit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
