package com.selvarix.qqemotion.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bugua.fight.R;
import com.selvarix.qqemotion.ad.AdUtils;
import com.selvarix.qqemotion.managers.InitGuideManager;
import com.selvarix.qqemotion.umeng.UmengActivity;

public class SplashActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdUtils.initSplashLayout(this, (FrameLayout) findViewById(R.id.splash_frame));
    }

    public void showDefaultSplash() {
        findViewById(R.id.default_splash).setVisibility(View.VISIBLE);
    }

    public void jumpToNext() {
        startActivity(new InitGuideManager().getLaunchIntent(this));
        finish();
    }
}
