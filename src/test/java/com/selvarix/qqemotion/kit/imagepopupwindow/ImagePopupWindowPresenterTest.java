package com.selvarix.qqemotion.kit.imagepopupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import apistub.ApiServer;

import com.bugua.fight.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.jgzemotiondetail.activities.EmotionDetailActivity;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivity;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImagePopupWindowPresenterTest {

    private ApiServer server;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        TopicDetailActivity activity = TopicDetailActivityTest.openTopic();
        list = TopicDetailActivityTest.waitForPosts(activity);
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private static final String PIC = "http://localhost:1/pic/12.gif";

    private JsonArray data(String name) {
        return server.data().getAsJsonObject("topic").getAsJsonArray(name);
    }

    private PopupWindow longPressPic(int row) {
        list.getChildAt(row).findViewById(R.id.img_pic).performLongClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** butterknife takes one click per main-loop turn, so the loop turns after each. */
    private static void click(PopupWindow popup, int id) {
        in(popup, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View in(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void opensBelowWithoutRoomAboveAndAboveWithIt() {
        PopupWindow popup = longPressPic(0);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, in(popup, R.id.top_arrow).getVisibility());
        assertEquals(View.GONE, in(popup, R.id.bottom_arrow).getVisibility());
        popup.dismiss();

        popup = longPressPic(1);
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, in(popup, R.id.top_arrow).getVisibility());
        assertEquals(View.VISIBLE, in(popup, R.id.bottom_arrow).getVisibility());
    }

    @Test
    public void starStarsThePictureOnTheServerAndClosesThePopup() throws Exception {
        PopupWindow popup = longPressPic(0);
        assertEquals("收藏", ((TextView) in(popup, R.id.btn_star_text)).getText().toString());
        click(popup, R.id.btn_star);
        assertFalse(popup.isShowing());
        for (int i = 0; i < 250 && !"已收藏".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(data("stars").contains(new JsonPrimitive(PIC)));
        // the popup shows the picture starred from then on
        assertEquals("已收藏", ((TextView) in(longPressPic(0), R.id.btn_star_text)).getText().toString());
    }

    @Test
    public void sendDownloadAndEnlargeActOnThePicture() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        click(longPressPic(0), R.id.btn_send);
        Intent send = app.getNextStartedActivity();
        assertEquals(SendToActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(PIC, send.getStringExtra("url"));
        for (int i = 0; i < 250 && data("outsends").size() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("7", data("outsends").get(0).getAsJsonObject().get("topicId").getAsString());

        click(longPressPic(0), R.id.btn_download);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(PIC), Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri());

        click(longPressPic(0), R.id.btn_big);
        Intent big = app.getNextStartedActivity();
        assertEquals(EmotionDetailActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) big.getSerializableExtra(EmotionDetailActivity.EXTRA_IMAGES)).size());
    }
}
