/*
 * Shows the rewarded-video layout and looks up its video container, while the play button's click
 * handler only records enter and exit events with the tracing engine and starts nothing.
 */
package com.selvarix.qqemotion.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.umeng.UmengActionBarActivity;

public class RewardedVideoActivity extends UmengActionBarActivity {
    private FrameLayout videoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        findViewById(R.id.btn_play_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls sit back to back with nothing between them, so a tap is
                // traced but triggers no other work.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
