/*
 * Activity for sending a link on. buildIntent packs url, title, description and cover under the
 * public EXTRA_ keys, and the receiving side reads them back by the same keys.
 */
package com.selvarix.qqemotion.android.emotion.activities;

import android.content.Context;
import android.content.Intent;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class SendToActivity extends UmengActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESC = "desc";
    public static final String EXTRA_COVER = "cover";

    /**
     * Each value goes under its own EXTRA_ key; cover travels as a string like the others.
     */
    public static Intent buildIntent(Context context, String url, String title, String desc, String cover) {
        return new Intent(context, SendToActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_DESC, desc).putExtra(EXTRA_COVER, cover);
    }
}
