package com.selvarix.qqemotion.android.bbs.activity;

import android.content.Context;
import android.content.Intent;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The screen that sends a picture on; it is opened with the picture's url.
 */
public class SendPicActivity extends UmengActivity {

    public static Intent buildIntent(Context context, String url) {
        return new Intent(context, SendPicActivity.class).putExtra("url", url);
    }
}
