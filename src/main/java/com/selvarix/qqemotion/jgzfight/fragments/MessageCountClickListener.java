/*
 * Opens the message screen from the message count view, logging the click for statistics first.
 */
package com.selvarix.qqemotion.jgzfight.fragments;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.jgzmessage.message.MessageActivity;

class MessageCountClickListener implements View.OnClickListener {

    final MessageCountFragment fragment;

    MessageCountClickListener(MessageCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket all click work so the tracing engine times the whole
        // handler.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Logged before the activity starts, using the fragment's activity as context.
        StatisticService.trackMessageClick(fragment.getActivity());
        fragment.startActivity(new Intent(fragment.getActivity(), MessageActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
