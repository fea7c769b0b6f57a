package com.selvarix.qqemotion.feature.chat.chatrobot;

import android.os.Bundle;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Hosts the robot list.
 */
public class ChatRobotActivity extends UmengActivity {

    private ChatRobotPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatRobotFragment fragment = (ChatRobotFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ChatRobotFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        presenter = new ChatRobotPresenter(fragment, ApiService.getInstance(this).createApi(IChatApi.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
