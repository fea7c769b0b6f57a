package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.ad.NativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.selvarix.qqemotion.activities.H5TemplateActivity;
import com.selvarix.qqemotion.ad.adcomment.AdCommentDetailActivity;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.utils.DateUtil;
import com.selvarix.qqemotion.utils.DisplayUtil;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import apistub.ApiServer;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();
    private ApiServer server;
    private Activity activity;
    private NativeAdRequestManager manager;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        Fresco.initialize(app);
        activity = Robolectric.buildActivity(AdCommentDetailActivity.class).setup().get();
        manager = NativeAdRequestManager.create(activity);
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private static String ids(Observable<List<NativeAdInfo>> ads) {
        List<Long> ids = new ArrayList<>();
        for (NativeAdInfo ad : ads.toBlocking().single()) {
            ids.add(ad.getAdItem().getId());
        }
        return ids.toString();
    }

    private NativeAdInfo commentAd(long id) {
        for (NativeAdInfo ad : manager.getCommentAds().toBlocking().single()) {
            if (ad.getAdItem().getId() == id) {
                return ad;
            }
        }
        throw new AssertionError("no ad " + id);
    }

    private static int events(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            count += item.msg.equals("event " + event) ? 1 : 0;
        }
        return count;
    }

    private View show(IBuguaListItem item, int viewType, int layout) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        BuguaRecyclerViewAdapter adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity)).addItemType(viewType, layout, 1).build();
        adapter.addItem(item);
        list.setAdapter(adapter);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    private static TextView like(View row) {
        return (TextView) row.findViewById(R.id.ad_like);
    }

    private static int likeIcon(View row) {
        return Shadows.shadowOf(like(row).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachPlaceGetsItsH5AndDownloadAdsUntilTheH5AdsDailyQuotaIsUsed() {
        // ad 13 is of type 1 and is left out; ad 11's quota is 3 a day, counted over all places
        assertEquals("[11, 12]", ids(manager.getCommentAds()));
        assertEquals("[11]", ids(manager.getSearchAds()));
        assertEquals("[12]", ids(manager.getEmotionPackAds()));
        assertEquals("[12]", ids(manager.getNewPicAds()));
        assertEquals("[11]", ids(manager.getResultAds()));
        assertEquals("[12]", ids(manager.getCommentAds()));
        assertEquals(3, activity.getSharedPreferences("native_ad_show_count", 0)
                .getInt("11" + DateUtil.formatCurrentDate("yyyyMMdd"), 0));
        assertTrue(manager.getTopicAds().isEmpty().toBlocking().single());
        assertTrue(manager.getHomeAds().isEmpty().toBlocking().single());
        assertTrue(manager.getSplashAds().isEmpty().toBlocking().single());
    }

    @Test
    public void aDownloadAdInstallsTheFileWhenItsMd5MatchesAndTracksTheInstall() throws Exception {
        commentAd(12).getNativeADItem().onClick(null);
        Intent started = null;
        for (int i = 0; started == null; i++) {
            assertTrue("timed out", i < 250);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", started.getType());
        File file = new File(started.getData().getPath());
        assertEquals("PK keyboard apk stand-in", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.keyboard")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events("direct_client_ad_install 12"));

        // a file that differs from its MD5 is dropped and not installed
        NativeAdInfo ad = commentAd(12);
        server.data().getAsJsonObject("ads").getAsJsonObject("files").addProperty("keyboard.apk", "changed");
        file.delete();
        ad.getNativeADItem().onClick(null);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(file.exists());
    }

    @Test
    public void commentAdRowReportsItsShowOnceLikesOnceAndOpensTheH5Page() {
        NativeAdInfo info = commentAd(11);
        NativeAd ad = NativeAd.create(info.getTitle(), info.getContent(), info.getLinkUrl(), info.getImageUrl());
        ad.setIconUrl(info.getAdItem().getIconUrl());
        CommentAdVm vm = new CommentAdVm(ad, info.getNativeADItem(), 5, false, activity, () -> heard.add("liked"));
        show(vm, R.layout.item_comment_ad, R.layout.item_comment_ad);
        View row = show(vm, R.layout.item_comment_ad, R.layout.item_comment_ad);
        assertEquals(1, events("direct_client_ad_pv_comment 11"));
        assertEquals("斗图大赛", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("5", like(row).getText().toString());
        assertEquals(R.drawable.good, likeIcon(row));

        click(like(row));
        click(like(row));
        assertEquals("6", like(row).getText().toString());
        assertEquals(R.drawable.good_red, likeIcon(row));
        assertEquals("[liked]", heard.toString());

        click(row);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(H5TemplateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "ads/files/page.html", intent.getStringExtra("url"));
        assertEquals("斗图大赛", intent.getStringExtra("title"));
        assertEquals(1, events("direct_client_ad_click_comment 11"));
    }

    @Test
    public void topicCommentAdRowSizesItsCachedPictureLikesOnceAndOpensTheAdsComments() throws Exception {
        NativeAdInfo info = commentAd(11);
        // a portrait picture already in Fresco's disk cache
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(info.getImageUrl()))),
                os -> ImageIO.write(new BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB), "png", os));
        TopicCommentAdViewModel vm = new TopicCommentAdViewModel(activity, info, new TopicCommentAdViewModel.ITopicAdMethod() {
            @Override
            public void onAdClicked(long adId, View v) {
                heard.add(adId);
            }

            @Override
            public void onAdUnbound(View v) {
                heard.add(v);
            }
        });
        View row = show(vm, R.id.vm_topic_comment_ad, R.layout.item_discuss_comment_ad);
        assertEquals("斗图大赛", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("晒出你的表情", ((TextView) row.findViewById(R.id.ad_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ad_content).getVisibility());
        assertEquals(DisplayUtil.dpToPx(136, activity), row.findViewById(R.id.ad_image).getLayoutParams().width);
        assertEquals(DisplayUtil.dpToPx(204, activity), row.findViewById(R.id.ad_image).getLayoutParams().height);
        int likes = Integer.parseInt(like(row).getText().toString());

        click(like(row));
        click(like(row));
        assertEquals("" + (likes + 1), like(row).getText().toString());
        assertEquals(R.drawable.good_red, likeIcon(row));

        click(row);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AdCommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(likes + 1, intent.getIntExtra("likeCount", 0));
        assertTrue(intent.getBooleanExtra("liked", false));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("斗图大赛", ((NativeAd) intent.getSerializableExtra("nativeAd")).getTitle());
        vm.unbindAd();
        assertEquals(11L, heard.get(0));
        assertSame(row, heard.get(1));

        // the download ad has no content and no cached picture
        row = show(new TopicCommentAdViewModel(activity, commentAd(12), null), R.id.vm_topic_comment_ad, R.layout.item_discuss_comment_ad);
        assertEquals(View.GONE, row.findViewById(R.id.ad_content).getVisibility());
        assertEquals(DisplayUtil.dpToPx(139, activity), row.findViewById(R.id.ad_image).getLayoutParams().height);
    }
}
