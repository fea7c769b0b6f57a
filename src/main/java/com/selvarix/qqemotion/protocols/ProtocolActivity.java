package com.selvarix.qqemotion.protocols;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.umeng.UmengActivity;

public class ProtocolActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(this, R.string.protocol_text, new ProtocolBackClickListener(this));
    }

    static void showPage(Activity page, int text, View.OnClickListener back) {
        page.setContentView(R.layout.activity_protocol_page);
        ((TextView) page.findViewById(R.id.protocol_text)).setText(text);
        page.findViewById(R.id.btn_back).setOnClickListener(back);
    }
}
