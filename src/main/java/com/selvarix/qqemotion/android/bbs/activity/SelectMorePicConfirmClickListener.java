/*
 * Handles the confirm button of SelectMorePicActivity. With at least one picture selected, it
 * returns the selector's chosen paths to the caller under "img_list" with RESULT_OK and finishes.
 * With none selected, it shows a toast and stays.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SelectMorePicConfirmClickListener implements View.OnClickListener {
    final SelectMorePicActivity activity;

    SelectMorePicConfirmClickListener(SelectMorePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.picSelector.getSelectedPics().size() != 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("img_list", activity.picSelector.getSelectedPics());
            // The result is set before finish so the caller's onActivityResult receives the list.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "还没有选择图片", Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
