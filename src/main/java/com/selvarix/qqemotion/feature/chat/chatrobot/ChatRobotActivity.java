/*
 * Opens the robot list. It builds ChatRobotFragment and its presenter on a chat API client, adds
 * the fragment, and ends the presenter's request when the activity is destroyed.
 */
package com.selvarix.qqemotion.feature.chat.chatrobot;

import android.os.Bundle;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.umeng.UmengActivity;

public class ChatRobotActivity extends UmengActivity {

    private ChatRobotPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved fragments are restored, so the fragment added below is the
        // only one.
        super.onCreate(null);
        ChatRobotFragment fragment = new ChatRobotFragment();
        presenter = new ChatRobotPresenter(fragment, ApiService.getInstance(this).createApi(IChatApi.class));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
