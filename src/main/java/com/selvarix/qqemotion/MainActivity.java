/*
 * Hosts the two home tabs, essence and ragbag, as fragments in one container, and switches between
 * them by hiding and showing so each keeps its state. The starting tab comes from the tab extra
 * that createIntent sets, defaulting to 0. The tab buttons switch tabs by view id. The screen also
 * subscribes to the unread message count for its whole life and releases that subscription in
 * onDestroy.
 */
package com.selvarix.qqemotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.feature.home.essence.EssenceFragment;
import com.selvarix.qqemotion.feature.home.ragbag.RagbagFragment;
import com.selvarix.qqemotion.managers.MessageNotificationManager;
import com.selvarix.qqemotion.umeng.UmengActivity;
import com.selvarix.qqemotion.utils.SubscriptionUtil;
import com.selvarix.qqemotion.views.InterceptTouchFrameLayout;

import rx.Subscription;

/**
 * The main screen: the home tabs, the tab bar's new-content marks and the unread-message badge.
 * MainActivity$$ViewBinder binds its views when setContentView runs.
 */
public class MainActivity extends UmengActivity implements View.OnClickListener {

    public static final String EXTRA_TAB = "tab";
    private static final String[] TAB_TAGS = {"essence", "ragbag"};
    private static final int[] TAB_IDS = {R.id.tab_essence, R.id.tab_ragbag};

    ImageView newPicIndicator;
    ImageView mNewTemplateIndicator;
    ImageView myNewIndicator;
    InterceptTouchFrameLayout frameLayout;
    ImageView emotionPackTabHint;
    TextView fightNewMessageCount;
    SimpleDraweeView btnMoneyPackage;

    private Subscription messageCountSubscription;

    public static Intent createIntent(Context context, int tab) {
        return new Intent(context, MainActivity.class).putExtra(EXTRA_TAB, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // under the same tags, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new EssenceFragment(), TAB_TAGS[0])
                    .add(R.id.main_content, new RagbagFragment(), TAB_TAGS[1])
                    .commitNow();
        }
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Index 0 is essence and 1 is ragbag; the extra must be 0 or 1, because it indexes
        // TAB_TAGS.
        showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        messageCountSubscription = MessageNotificationManager.getInstance(this).getMessageCount()
                .subscribe(new MessageCountUpdateAction(this), new MessageCountErrorAction(this));
    }

    @Override
    public void onClick(View view) {
        // Any view other than the ragbag button, including the essence button, selects tab 0.
        showTab(view.getId() == R.id.tab_ragbag ? 1 : 0);
    }

    /**
     * Shows one home tab and hides the other; the shown tab hears that it is visible, which starts
     * its first load.
     */
    private void showTab(int tab) {
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[i]);
            // Each transaction commits at once, so the show below acts on the current fragment
            // state.
            getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        Fragment shown = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[tab]);
        getSupportFragmentManager().beginTransaction().show(shown).commitNow();
        // Called after the show, so the tab is already visible when it hears the hint.
        shown.setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtil.unsubscribe(messageCountSubscription);
        super.onDestroy();
    }
}
