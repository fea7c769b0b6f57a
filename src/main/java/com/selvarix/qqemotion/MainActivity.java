package com.selvarix.qqemotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.managers.MessageNotificationManager;
import com.selvarix.qqemotion.umeng.UmengActivity;
import com.selvarix.qqemotion.utils.SubscriptionUtil;
import com.selvarix.qqemotion.views.InterceptTouchFrameLayout;

import rx.Subscription;

public class MainActivity extends UmengActivity {

    ImageView newPicIndicator;
    ImageView mNewTemplateIndicator;
    ImageView myNewIndicator;
    InterceptTouchFrameLayout frameLayout;
    ImageView emotionPackTabHint;
    TextView fightNewMessageCount;
    SimpleDraweeView btnMoneyPackage;

    private Subscription messageCountSubscription;

    public static Intent createIntent(Context context, int tab) {
        return new Intent(context, MainActivity.class).putExtra("tab", tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageCountSubscription = MessageNotificationManager.getInstance(this).getMessageCount()
                .subscribe(new MainActivity$4(this), new MainActivity$5(this));
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtil.unsubscribe(messageCountSubscription);
        super.onDestroy();
    }
}
