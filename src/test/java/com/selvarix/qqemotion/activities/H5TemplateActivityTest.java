package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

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

    @Test
    public void loadsThePageTakesItsScriptAndPictureAndBackGoesBackElseCloses() throws Exception {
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

        // the gallery's picture comes back scaled, then the camera is cancelled
        ShadowActivity shadow = Shadows.shadowOf(activity);
        List<Uri[]> chosen = new ArrayList<>();
        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        for (int which : new int[]{1, 0}) {
            web.getWebChromeClient().onShowFileChooser(activity.mWebView, chosen::add, null);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(pick.intent, which == 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(picture)));
        }
        assertEquals(500, BitmapFactory.decodeFile(chosen.get(0)[0].getPath()).getWidth());
        assertNull(chosen.get(1));

        web.setCanGoBack(true);
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(item -> item.msg.equals("event h5_back 11")).count());
    }
}
