package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.js.H5TemplateJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5TemplateActivityTest {

    @Test
    public void loadsThePageWhoseScriptSetsTitleAndStatisticAndBackGoesBackElseCloses() {
        H5TemplateActivity activity = Robolectric.buildActivity(H5TemplateActivity.class,
                H5TemplateActivity.newIntent(RuntimeEnvironment.getApplication(), "http://localhost/h5", "")).setup().get();
        ShadowWebView web = Shadows.shadowOf(activity.mWebView);
        assertEquals("http://localhost/h5", web.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.title_h5_template), activity.mTitle.getText().toString());
        web.getWebViewClient().onPageFinished(activity.mWebView, "");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        H5TemplateJsInterface js = (H5TemplateJsInterface) web.getJavascriptInterface("BuguaAndroid");
        js.setTitle("斗图大赛");
        js.setStatisticInfo("h5_back", 11);
        ShadowLooper.idleMainLooper();
        assertEquals("斗图大赛", activity.mTitle.getText().toString());

        for (boolean history : new boolean[]{true, false}) {
            web.setCanGoBack(history);
            activity.findViewById(R.id.btn_back).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(!history, activity.isFinishing());
        }
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(item -> item.msg.equals("event h5_back 11")).count());
    }
}
