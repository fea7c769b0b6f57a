/*
 * Forwards a click to the activity's btnChangeOrder by calling performClick. Whatever click
 * listener that button has then runs as if it were tapped, with btnChangeOrder as the clicked
 * view.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TopicDetailChangeOrderClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    TopicDetailChangeOrderClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.btnChangeOrder.performClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
