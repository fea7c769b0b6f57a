package com.selvarix.qqemotion.protocols;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

// 点击后结束当前页面
class PropertyBackClickListener implements View.OnClickListener {
    final PropertyActivity activity;

    PropertyBackClickListener(PropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit surround the handler so the trace engine records this click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
