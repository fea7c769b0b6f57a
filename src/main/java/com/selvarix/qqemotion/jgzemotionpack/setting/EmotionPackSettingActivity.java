package com.selvarix.qqemotion.jgzemotionpack.setting;

import android.os.Bundle;

import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Hosts the emotion pack settings.
 */
public class EmotionPackSettingActivity extends UmengActivity {

    private EmotionPackSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EmotionPackSettingFragment fragment = new EmotionPackSettingFragment();
        presenter = new EmotionPackSettingPresenter(fragment, new EmotionPackRepository(this));
        super.onCreate(null);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
