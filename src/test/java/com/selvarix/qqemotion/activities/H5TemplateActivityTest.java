package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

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

    private final List<Uri[]> chosen = new ArrayList<>();

    private H5TemplateActivity start(String title) {
        return Robolectric.buildActivity(H5TemplateActivity.class,
                H5TemplateActivity.newIntent(RuntimeEnvironment.getApplication(), "http://localhost/page.html", title)).setup().get();
    }

    private static int backEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            count += item.msg.equals("event h5_contest_back 11") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void loadsThePageWithItsTitleAndThePageSetsTitleAndStatistic() {
        H5TemplateActivity activity = start("");
        ShadowWebView web = Shadows.shadowOf(activity.mWebView);
        assertEquals("http://localhost/page.html", web.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.title_h5_template), activity.mTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        web.getWebViewClient().onPageFinished(activity.mWebView, "http://localhost/page.html");
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        H5TemplateJsInterface js = (H5TemplateJsInterface) web.getJavascriptInterface("BuguaAndroid");
        js.setTitle("斗图大赛");
        js.setStatisticInfo("h5_contest_back", 11);
        ShadowLooper.idleMainLooper();
        assertEquals("斗图大赛", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(0, backEvents());
    }

    @Test
    public void backGoesBackInThePageElseClosesAndTracksEachBack() {
        assertEquals(2131689769, R.id.btn_back);
        H5TemplateActivity activity = start("活动页");
        assertEquals("活动页", activity.mTitle.getText().toString());
        activity.setStatisticInfo("h5_contest_back", 11);
        ShadowWebView web = Shadows.shadowOf(activity.mWebView);
        web.setCanGoBack(true);

        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        assertEquals(1, backEvents());

        web.setCanGoBack(false);
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
        assertEquals(2, backEvents());
    }

    @Test
    public void aChosenPictureComesBackScaledToThePageAndACancelGivesNull() throws Exception {
        H5TemplateActivity activity = start("");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        WebView webView = activity.mWebView;
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen.add(value);
            }
        };
        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(H5TemplateJsInterface.REQUEST_CHOOSE_PIC, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, chosen.size());
        Uri scaled = chosen.get(0)[0];
        assertNotEquals(Uri.fromFile(picture), scaled);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(scaled.getPath(), options);
        assertEquals(500, options.outWidth);
        assertEquals(300, options.outHeight);

        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }
}
