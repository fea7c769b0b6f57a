package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    private static final String URL = "http://localhost/page.html";

    private H5TemplateActivity start(String title) {
        return Robolectric.buildActivity(H5TemplateActivity.class,
                H5TemplateActivity.newIntent(RuntimeEnvironment.getApplication(), URL, title)).setup().get();
    }

    private static int backEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            count += item.msg.equals("event h5_contest_back 11") ? 1 : 0;
        }
        return count;
    }

    private static void back(H5TemplateActivity activity) {
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsThePageWhoseScriptSetsTitleAndStatisticAndBackGoesBackElseCloses() {
        assertEquals(2131689769, R.id.btn_back);
        H5TemplateActivity activity = start("");
        ShadowWebView web = Shadows.shadowOf(activity.mWebView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.title_h5_template), activity.mTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebViewClient().onPageFinished(activity.mWebView, URL);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        H5TemplateJsInterface js = (H5TemplateJsInterface) web.getJavascriptInterface("BuguaAndroid");
        js.setTitle("斗图大赛");
        js.setStatisticInfo("h5_contest_back", 11);
        ShadowLooper.idleMainLooper();
        assertEquals("斗图大赛", activity.mTitle.getText().toString());

        web.setCanGoBack(true);
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        assertEquals(1, backEvents());
        web.setCanGoBack(false);
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
        assertEquals(2, backEvents());
    }

    @Test
    public void aChosenPictureComesBackScaledToThePageAndACancelGivesNull() throws Exception {
        H5TemplateActivity activity = start("活动页");
        assertEquals("活动页", activity.mTitle.getText().toString());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        Shadows.shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, callback, null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(H5TemplateJsInterface.REQUEST_CHOOSE_PIC, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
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
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }
}
