/*
 * Toggles the topic detail header between collapsed and expanded, with the activity's isExtended
 * flag as the shared state. Expanding swaps the arrow to triangle_u, shows the theme edit area,
 * removes the title's long-click listener, shows the title from the "topicTitle" extra and records
 * a statistic. Collapsing swaps the arrow back and hides the area.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;

class TopicDetailExtendToggleClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    TopicDetailExtendToggleClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!activity.isExtended) {//没有点击展开
            activity.extendArrowIv.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_u));
            activity.mThemeEditArea.setVisibility(View.VISIBLE);
            activity.extendTitleTv.setOnLongClickListener(null);
            activity.extendTitleTv.setText(activity.getIntent().getStringExtra("topicTitle"));
            activity.isExtended = true;
            StatisticService.expandTopicDetailTitle(activity);
        } else {//点击展开
            activity.extendArrowIv.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_d));
            activity.mThemeEditArea.setVisibility(View.GONE);
            // Collapsing does not restore the long-click listener or reset the title text that
            // expanding set.
            activity.isExtended = false;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
