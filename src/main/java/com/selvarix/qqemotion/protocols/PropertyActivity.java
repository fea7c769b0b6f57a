package com.selvarix.qqemotion.protocols;

import android.os.Bundle;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Shows the property text; the back button (PropertyActivity$1) closes the page.
 */
public class PropertyActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_page);
        ((TextView) findViewById(R.id.protocol_text)).setText(R.string.property_text);
        findViewById(R.id.btn_back).setOnClickListener(new PropertyActivity$1(this));
    }
}
