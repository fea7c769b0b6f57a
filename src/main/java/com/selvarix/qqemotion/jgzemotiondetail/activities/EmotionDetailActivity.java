/*
 * Gives callers one way to open the emotion detail screen. The image list and the starting
 * position travel as extras under EXTRA_IMAGES and EXTRA_POSITION.
 */
package com.selvarix.qqemotion.jgzemotiondetail.activities;

import android.content.Context;
import android.content.Intent;

import com.bugua.fight.model.ImageDetail;
import com.selvarix.qqemotion.umeng.UmengActivity;

import java.util.ArrayList;

public class EmotionDetailActivity extends UmengActivity {

    /**
     * Public so that the code reading the extras uses the same keys.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    public static Intent buildIntent(Context context, ArrayList<ImageDetail> images, int position) {
        return new Intent(context, EmotionDetailActivity.class).putExtra(EXTRA_IMAGES, images).putExtra(EXTRA_POSITION, position);
    }
}
