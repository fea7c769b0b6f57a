package com.selvarix.qqemotion.feature.chatlevelinfo;

import android.os.Bundle;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Hosts the chat level info.
 */
public class ChatLevelInfoActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatLevelInfoFragment()).commit();
        }
    }
}
