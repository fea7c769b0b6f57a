package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;

import com.bugua.fight.R;
import com.selvarix.qqemotion.js.H5TemplateJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class H5TemplateActivityTest {

    private static H5TemplateActivity start(String title) {
        return Robolectric.buildActivity(H5TemplateActivity.class,
                H5TemplateActivity.newIntent(RuntimeEnvironment.getApplication(), "http://localhost/h5", title)).setup().get();
    }

    @Test
    public void loadsThePageWhoseScriptSetsTitleAndStatisticAndBackGoesBackElseCloses() {
        H5TemplateActivity activity = start("");
        ShadowWebView web = Shadows.shadowOf(activity.mWebView);
        assertEquals("http://localhost/h5", web.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.title_h5_template), activity.mTitle.getText().toString());
        web.getWebViewClient().onPageFinished(activity.mWebView, "");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // links to another host leave the page that can reach the bridge
        assertEquals(false, web.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "http://localhost/h5/2"));
        assertEquals(true, web.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "http://other.test/"));
        assertEquals("http://other.test/", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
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

    @Test
    public void aChosenPictureComesBackScaledToThePageAndACancelGivesNull() throws Exception {
        H5TemplateActivity activity = start("活动页");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        Shadows.shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, callback, null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1121, pick.requestCode);
        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(chosen.get(0)[0].getPath(), options);
        assertEquals(500, options.outWidth);
        assertEquals(300, options.outHeight);

        Shadows.shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, callback, null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, chosen.get(1));
    }
}
