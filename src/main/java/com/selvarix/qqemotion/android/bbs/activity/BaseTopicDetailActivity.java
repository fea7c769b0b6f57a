/*
 * Base activity for topic detail screens. onCreate reads the topic id and title from the launching
 * intent, and the three getters hand them, together with the theme id, to picture view models
 * through ITopicInfoProvider. The theme id is not read from the intent; it stays null until
 * setThemeId is called. Leaving the screen clears the shared OutSendRequestFactory singleton.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.os.Bundle;

import com.selvarix.qqemotion.android.framework.logger.LoggerFactory;
import com.selvarix.qqemotion.jgzemotion.TopicPicViewModel;
import com.selvarix.qqemotion.jgzemotion.repository.OutSendRequestFactory;
import com.selvarix.qqemotion.umeng.UmengActivity;

import org.slf4j.Logger;

public abstract class BaseTopicDetailActivity extends UmengActivity implements TopicPicViewModel.ITopicInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger("BaseTopicDetailActivity");

    //>>>>>  参数区
    protected Long topicId;
    protected Long themeId;
    protected String topicTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "topicId" extra yields -1, which is boxed into the Long field.
        this.topicId = getIntent().getLongExtra("topicId", -1L);
        this.topicTitle = getIntent().getStringExtra("topicTitle");
        logger.debug("postId = " + topicId + ", themeId = " + themeId + ", postName = " + topicTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OutSendRequestFactory.getInstance().clear();
    }

    @Override
    public String getTopicTitle() {
        return topicTitle;
    }

    @Override
    public Long getTopicId() {
        return topicId;
    }

    @Override
    public Long getThemeId() {
        return themeId;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }
}
