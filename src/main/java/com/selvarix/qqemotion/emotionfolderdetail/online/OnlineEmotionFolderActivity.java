/*
 * Shows an online emotion folder by hosting OnlineEmotionFolderFragment in the content area and
 * pairing it with a new presenter. The presenter gets the user and folder ids from the intent, and
 * each id is 0 when its extra is absent.
 */
package com.selvarix.qqemotion.emotionfolderdetail.online;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class OnlineEmotionFolderActivity extends UmengActivity {

    public static final String EXTRA_FOLDER_ID = "folderId";
    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the restored fragment is found here and reused, so a second one is not
        // added.
        OnlineEmotionFolderFragment fragment = (OnlineEmotionFolderFragment) manager.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new OnlineEmotionFolderFragment();
            manager.beginTransaction().add(android.R.id.content, fragment).commit();
        }
        new OnlineEmotionFolderPresenter(fragment, getIntent().getLongExtra(EXTRA_USER_ID, 0),
                getIntent().getLongExtra(EXTRA_FOLDER_ID, 0));
    }
}
