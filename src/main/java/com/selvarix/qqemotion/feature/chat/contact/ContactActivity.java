/*
 * Opens the contact list with a fresh ContactFragment and a ContactPresenter on a chat API client.
 * Passing null to super.onCreate keeps a restored fragment from being added next to the new one.
 */
package com.selvarix.qqemotion.feature.chat.contact;

import android.os.Bundle;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.umeng.UmengActivity;

public class ContactActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        ContactFragment fragment = new ContactFragment();
        new ContactPresenter(fragment, ApiService.getInstance(this).createApi(IChatApi.class));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
