package com.selvarix.qqemotion.feature.chat.contact;

import android.os.Bundle;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Hosts the contacts list.
 */
public class ContactActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactFragment fragment = (ContactFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ContactFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        new ContactPresenter(fragment, ApiService.getInstance(this).createApi(IChatApi.class));
    }
}
