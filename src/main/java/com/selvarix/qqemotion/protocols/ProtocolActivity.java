package com.selvarix.qqemotion.protocols;

import android.os.Bundle;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Shows the protocol text; the back button (ProtocolActivity$1) closes the page.
 */
public class ProtocolActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_page);
        ((TextView) findViewById(R.id.protocol_text)).setText(R.string.protocol_text);
        findViewById(R.id.btn_back).setOnClickListener(new ProtocolActivity$1(this));
    }
}
