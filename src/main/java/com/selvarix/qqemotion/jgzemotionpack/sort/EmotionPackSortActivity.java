package com.selvarix.qqemotion.jgzemotionpack.sort;

import android.os.Bundle;

import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Hosts the emotion pack sort.
 */
public class EmotionPackSortActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EmotionPackSortFragment fragment = new EmotionPackSortFragment();
        new EmotionPackSortPresenter(fragment, new EmotionPackRepository(this));
        super.onCreate(null);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
