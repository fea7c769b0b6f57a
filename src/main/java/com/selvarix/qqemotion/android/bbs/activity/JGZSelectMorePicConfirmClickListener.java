/*
 * Handles the confirm button of JGZSelectMorePicActivity. It closes the screen when the activity's
 * picture selector holds at least one picture; otherwise it shows a short toast and keeps the
 * screen open.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class JGZSelectMorePicConfirmClickListener implements View.OnClickListener {
    final JGZSelectMorePicActivity activity;

    JGZSelectMorePicConfirmClickListener(JGZSelectMorePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.picSelector.getSelectedPics().size() != 0) {
            activity.finish();
        } else {
            Toast.makeText(activity, "还没有选择图片", Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
