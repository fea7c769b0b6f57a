package com.selvarix.qqemotion.android.bbs.activity;

import android.content.Context;
import android.content.Intent;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The screen that shows a picture large; it is opened with the picture's url.
 */
public class BigPicActivity extends UmengActivity {

    public static Intent buildIntent(Context context, String url) {
        return new Intent(context, BigPicActivity.class).putExtra("url", url);
    }
}
