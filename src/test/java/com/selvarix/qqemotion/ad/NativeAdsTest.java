package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.selvarix.qqemotion.activities.H5TemplateActivity;
import com.selvarix.qqemotion.ad.adcomment.AdCommentDetailActivity;
import com.selvarix.qqemotion.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private ApiServer server;
    private Activity activity;
    private NativeAdRequestManager manager;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        activity = Robolectric.buildActivity(AdCommentDetailActivity.class).setup().get();
        manager = NativeAdRequestManager.create(activity);
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    static List<Long> ids(Observable<List<NativeAdInfo>> ads) {
        List<Long> ids = new ArrayList<>();
        for (NativeAdInfo ad : ads.toBlocking().single()) {
            ids.add(ad.getAdItem().getId());
        }
        return ids;
    }

    static NativeAdInfo commentAd(NativeAdRequestManager manager, long id) {
        for (NativeAdInfo ad : manager.getCommentAds().toBlocking().single()) {
            if (ad.getAdItem().getId() == id) {
                return ad;
            }
        }
        throw new AssertionError("no ad " + id);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 250);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static int events(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            count += item.msg.equals("event " + event) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eachPlaceGetsItsH5AndDownloadAdsAndTheOthersNone() {
        // ad 13 is of type 1 and is left out
        assertEquals("[11, 12]", ids(manager.getCommentAds()).toString());
        assertEquals("[11]", ids(manager.getSearchAds()).toString());
        assertEquals("[12]", ids(manager.getEmotionPackAds()).toString());
        assertEquals("[12]", ids(manager.getNewPicAds()).toString());
        assertEquals("[11]", ids(manager.getResultAds()).toString());
        assertTrue(manager.getTopicAds().isEmpty().toBlocking().single());
        assertTrue(manager.getHomeAds().isEmpty().toBlocking().single());
        assertTrue(manager.getSplashAds().isEmpty().toBlocking().single());
    }

    @Test
    public void anH5AdPastItsDailyQuotaIsNoLongerShown() {
        // ad 11's quota is 3 a day, counted over all places
        assertEquals("[11, 12]", ids(manager.getCommentAds()).toString());
        assertEquals("[11]", ids(manager.getSearchAds()).toString());
        assertEquals("[11]", ids(manager.getResultAds()).toString());
        assertEquals("[12]", ids(manager.getCommentAds()).toString());
        assertEquals(3, activity.getSharedPreferences("native_ad_show_count", 0)
                .getInt("11" + DateUtil.formatCurrentDate("yyyyMMdd"), 0));
    }

    @Test
    public void anH5AdTracksItsShowAndOpensItsPageOnClick() {
        NativeAdInfo ad = commentAd(manager, 11);
        ad.getNativeADItem().onExposed(null);
        assertEquals(1, events("direct_client_ad_pv_comment 11"));

        ad.getNativeADItem().onClick(null);

        Intent intent = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5TemplateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "ads/files/page.html", intent.getStringExtra("url"));
        assertEquals("斗图大赛", intent.getStringExtra("title"));
        assertEquals(1, events("direct_client_ad_click_comment 11"));
    }

    @Test
    public void aDownloadAdInstallsTheFileWhenItsMd5MatchesAndTracksTheInstall() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        commentAd(manager, 12).getNativeADItem().onClick(null);
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = Shadows.shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        File file = new File(started[0].getData().getPath());
        assertEquals("PK keyboard apk stand-in", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.keyboard")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events("direct_client_ad_install 12"));

        // a file that differs from its MD5 is dropped and not installed
        NativeAdInfo ad = commentAd(manager, 12);
        server.data().getAsJsonObject("ads").getAsJsonObject("files").addProperty("keyboard.apk", "changed");
        file.delete();
        ad.getNativeADItem().onClick(null);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(file.exists());
    }
}
