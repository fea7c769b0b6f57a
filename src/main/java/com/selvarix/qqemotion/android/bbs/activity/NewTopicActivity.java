/*
 * Screen for composing a new topic. NewTopicFragment reports the title, content and tags through
 * the change callbacks; this activity keeps them and enables the submit button only when a title
 * and at least one tag are present. The theme comes from the launch intent and can be changed
 * through PostDialog, whose choice arrives in onSelectTheme. Submitting opens
 * NewTopicSubmittingDialogFragment, which reports back through onSubmitResult; on success the
 * activity finishes with RESULT_OK. getMaxPicCount gives the fragment the picture limit for the
 * topic type.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.android.bbs.fragment.DialogChangeUserName;
import com.selvarix.qqemotion.android.bbs.fragment.NewTopicFragment;
import com.selvarix.qqemotion.android.bbs.fragment.NewTopicSubmittingDialogFragment;
import com.selvarix.qqemotion.android.framework.logger.LoggerFactory;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.android.user.manager.UserManager;
import com.selvarix.qqemotion.customviews.PostDialog;
import com.selvarix.qqemotion.jgztheme.listeners.ISetSelectTheme;
import com.selvarix.qqemotion.umeng.UmengActionBarActivity;

import java.util.Set;

import org.slf4j.Logger;

public class NewTopicActivity extends UmengActionBarActivity implements NewTopicFragment.ITopicChangeListener,
        NewTopicFragment.ITopicTypeInfo, NewTopicSubmittingDialogFragment.IOnSubmitResult , ISetSelectTheme{

    private static final Logger logger = LoggerFactory.getLogger("NewTopicActivity");

    private TextView submitButton;
    private PostDialog postDialog;
    private String topicName;
    private String topicContent;
    private Set<String> selectedTags;
    /**
     * Theme sent with the topic; onSelectTheme replaces it.
     */
    private long themeId;
    private String themeName;
    /**
     * From the intent, 0 when absent. It is passed with the submission and decides the picture
     * limit in getMaxPicCount.
     */
    private int topicType;

    @Bind(R.id.theme_name) TextView mThemeNameTv;

    @OnClick(R.id.theme_top)
    public void onTopicClick(View v) {
        // The dialog gets the current theme on every open, so it reflects any choice made after it
        // was created.
        postDialog.setThemeId(themeId);
        postDialog.show();
        StatisticService.clickNewTopicTheme(this);
    }

    public static Intent createIntent(Context context, long themeId, String themeName, int topicType){
        Intent intent = new Intent(context, NewTopicActivity.class);
        intent.putExtra("theme_id", themeId);
        intent.putExtra("theme_name", themeName);
        intent.putExtra("theme_topic_type", topicType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = getIntent().getLongExtra("theme_id", -1);
        themeName = getIntent().getStringExtra("theme_name");
        topicType = getIntent().getIntExtra("theme_topic_type", 0);
        setContentView(R.layout.activity_new_topic);

        // theme_id 默认为广场，-1值是传递参数出现错误，不存在该值
        if(themeName == null) themeName = getString(R.string.fight_square);
        // Falls back to theme 1 when the intent gave the -1 default.
        if(themeId == -1) themeId = 1;
        //标题显示主题名称
        mThemeNameTv.setText(themeName);

        // 创建主题选择dialog
        postDialog = new PostDialog(this, R.style.wifi_notice_dialog);
        postDialog.setThemeId(themeId);
        postDialog.setSelectThemeListener(this);

        // 返回键
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 发布按钮监听
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Checking the enabled state and then disabling it at once stops a second tap from
                // opening another submitting dialog. The button stays disabled until
                // onSubmitResult or the nickname branch re-enables it.
                if (submitButton.isEnabled()) {
                    submitButton.setEnabled(false);

                    // The name is read before the check and is used only to prefill the nickname
                    // dialog.
                    String name = new UserManager().getUser(NewTopicActivity.this).getName();

                    // When a nickname is needed, submission is abandoned and the button is
                    // re-enabled so the user can retry. The trace exit is called before return
                    // because the exit call further down is skipped.
                    if (UserManager.needSetName(NewTopicActivity.this)) {
                        Toast.makeText(NewTopicActivity.this, "请先设置昵称", Toast.LENGTH_SHORT).show();
                        DialogChangeUserName.newInstance(name.trim())
                                .show(getSupportFragmentManager(), "setName");

                        submitButton.setEnabled(true);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    // Tags are converted to an array; null is passed if the fragment never
                    // reported a tag set.
                    NewTopicSubmittingDialogFragment.newInstance(themeId, "", topicName, topicContent,
                            topicType, selectedTags == null ? null : selectedTags.toArray(new String[selectedTags.size()]))
                            .show(getSupportFragmentManager(), "submitting");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onTopicNameChanged(String topicName) {
        this.topicName = topicName;
        updateSubmitEnabled();
    }

    @Override
    public void onTopicContentChanged(String topicContent) {
        this.topicContent = topicContent;
        updateSubmitEnabled();
    }

    @Override
    public void onTagsChanged(Set<String> tags) {
        this.selectedTags = tags;
        updateSubmitEnabled();
    }

    /**
     * Content is not required. A title "hi" with one tag enables the button; the same title with
     * an empty tag set disables it.
     */
    private void updateSubmitEnabled() {
        boolean enabled = topicName != null && topicName.length() > 0
                && selectedTags != null && selectedTags.size() > 0;
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onSubmitResult(boolean success) {
        updateSubmitEnabled();
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSelectTheme(int themeId, String themeName) {
        // The int id from the dialog is widened into the long field used for submission.
        this.themeId = themeId;
        this.themeName = themeName;
        mThemeNameTv.setText(themeName);
        // Theme 1, the same id used as the fallback alongside the square name, is counted as a
        // square selection; any other theme is recorded with its name.
        if(1 == themeId){
            StatisticService.selectSquareTheme(this);
        }else {
            StatisticService.selectTheme(this, themeName);
        }
    }

    @Override
    public int getMaxPicCount() {
        // Type 3 allows 20 pictures; every other type allows 8.
        return topicType == 3 ? 20 : 8;
    }
}
