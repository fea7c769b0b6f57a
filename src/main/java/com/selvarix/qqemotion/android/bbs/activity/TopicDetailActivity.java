/*
 * Topic detail screen: it sets the title, wires the expand toggle on the title and arrow, two
 * order controls and a back-to-top button, then adds a TopicInDetailFragment built from the
 * topic's id, data, title and flag. The fragment gets this activity as its topic info provider.
 * showTheme and showFloatButton are public hooks that update the theme label and the back-to-top
 * button.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.bbs.fragment.TopicInDetailFragment;
import com.selvarix.qqemotion.android.framework.logger.LoggerFactory;

import org.slf4j.Logger;

// The bound fields are filled by TopicDetailActivity$$ViewBinder.
public class TopicDetailActivity extends BaseTopicDetailActivity {

    final Logger logger = LoggerFactory.getLogger("TopicDetailActivity");

    TextView titleTv;
    View btnChangeOrder;
    TextView mThemeNameTv;
    View mThemeEditArea;
    View mFloatBtnFromTop;
    ImageView extendArrowIv;
    TextView extendTitleTv;

    boolean isExtended;
    // 1: newest first, 2: oldest first
    int orderType = 1;
    String topicData;
    int topicFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        extendArrowIv = (ImageView) findViewById(R.id.iv_extend_arrow);
        extendTitleTv = (TextView) findViewById(R.id.txt_extend_title);
        titleTv.setText(topicTitle);
        // One listener instance serves both the title and the arrow, so tapping either does the
        // same thing.
        View.OnClickListener extendToggle = new TopicDetailExtendToggleClickListener(this);
        titleTv.setOnClickListener(extendToggle);
        extendArrowIv.setOnClickListener(extendToggle);
        btnChangeOrder.setOnClickListener(new TopicDetailOrderToggleClickListener(this));
        // The change order text has its own listener class, separate from the one on
        // btnChangeOrder.
        findViewById(R.id.txt_change_order).setOnClickListener(new TopicDetailChangeOrderClickListener(this));
        // Jumps the list to the top without animation; the list is found by id from the activity
        // at click time, so the fragment's view must hold recycler_view by then.
        mFloatBtnFromTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecyclerView) findViewById(R.id.recycler_view)).scrollToPosition(0);
            }
        });
        TopicInDetailFragment fragment = TopicInDetailFragment.newInstance(topicId, topicData, topicTitle, topicFlag);
        fragment.setTopicInfoProvider(this);
        // Configured before the commit, while the fragment is not yet attached.
        fragment.setOrder(true);
        // commit is asynchronous, so the fragment is not attached yet when onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    public void showTheme(long themeId, String themeName) {
        // The id goes to the base activity; only the name is shown here.
        setThemeId(themeId);
        mThemeNameTv.setText(themeName);
    }

    public void showFloatButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        mFloatBtnFromTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void back() {
        finish();
    }
}
