package com.selvarix.qqemotion.protocols;

import android.os.Bundle;

import com.bugua.fight.R;
import com.selvarix.qqemotion.umeng.UmengActivity;

public class PropertyActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProtocolActivity.showPage(this, R.string.property_text, new PropertyBackClickListener(this));
    }
}
