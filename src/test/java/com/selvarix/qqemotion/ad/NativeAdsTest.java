/*
 * Exercises native ads against a local ApiServer, covering several paths. NativeAdRequestManager
 * returns ads per placement under a shared daily quota. A download ad starts an installer and logs
 * the install. The comment and topic-comment ad rows bind, like once and open their targets. Each
 * test starts a fresh server and sets the api.base.url system property to its URL before building
 * an AdCommentDetailActivity and a manager from it; tearDown clears the property and stops the
 * server. The test class is itself the topic ad callback and records those calls in heard, so
 * their order can be asserted.
 */
package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.ad.adcomment.AdCommentDetailActivity;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest implements TopicCommentAdViewModel.ITopicAdMethod {

    /**
     * Holds, in call order, the ids passed to onAdClicked, the views passed to onAdUnbound and any
     * marker a test adds; tests compare it as a whole list.
     */
    private final List<Object> heard = new ArrayList<>();
    private ApiServer server;
    private AdCommentDetailActivity activity;
    private NativeAdRequestManager manager;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port. The property is set before the activity and
        // manager are built, so it is already in place when they are created.
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        activity = Robolectric.buildActivity(AdCommentDetailActivity.class).setup().get();
        // Fresco is initialised once per test, before any ad row layout is inflated by show.
        Fresco.initialize(activity);
        manager = NativeAdRequestManager.create(activity);
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    /**
     * Flattens every emitted list into one id list, blocks until the observable completes and
     * returns the list's toString, such as [11, 12]. No ads gives [].
     */
    private static String ids(Observable<List<NativeAdInfo>> ads) {
        return ads.flatMapIterable(list -> list).map(ad -> ad.getAdItem().getId()).toList().toBlocking().single().toString();
    }

    /**
     * Makes a new getCommentAds request and returns the first ad with the given id; single fails
     * the test if no ad matches.
     */
    private NativeAdInfo commentAd(long id) {
        return manager.getCommentAds().flatMapIterable(list -> list).first(ad -> ad.getAdItem().getId() == id).toBlocking().single();
    }

    /**
     * Counts MobclickAgent messages equal to "event " plus the argument; for example,
     * events("direct_client_ad_install 12") matches only the message "event
     * direct_client_ad_install 12".
     */
    private static long events(String event) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().filter(item -> item.msg.equals("event " + event)).count();
    }

    /**
     * Registers the item's view type with the given layout in a BuguaRecyclerViewAdapter, binds
     * this single item into a new list, makes the list the activity's content and returns row 0 as
     * UiWait yields it. Calling it twice binds the same model in a second list.
     */
    private View show(IBuguaListItem item, int layout) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BuguaRecyclerViewAdapter adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity)).addItemType(item.getViewTypeId(), layout, 1).build();
        adapter.addItem(item);
        list.setAdapter(adapter);
        activity.setContentView(list);
        return UiWait.row(list, 0);
    }

    /**
     * Idles the main looper after the click, so that work posted by the click has run before the
     * test asserts.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps like twice and expects the result of a single like: the second tap must neither undo
     * the first nor count again. likes is the text the like view must then show.
     */
    private static void likeTwiceLikesOnce(View row, String likes) {
        click(row.findViewById(R.id.ad_like));
        click(row.findViewById(R.id.ad_like));
        TextView like = (TextView) row.findViewById(R.id.ad_like);
        assertEquals(likes, like.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, which must have been created from
        // good_red.
        assertEquals(R.drawable.good_red, Shadows.shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /**
     * Topic ad callback: records the clicked ad's id so the topic test can check that the click
     * reached it.
     */
    @Override
    public void onAdClicked(long adId, View v) {
        heard.add(adId);
    }

    @Override
    public void onAdUnbound(View v) {
        heard.add(v);
    }

    @Test
    public void eachPlaceGetsItsH5AndDownloadAdsUntilTheH5AdsDailyQuotaIsUsed() {
        // ad 13 is of type 1 and is left out; ad 11 may show 3 times a day over all places
        assertEquals("[11, 12]", ids(manager.getCommentAds()));
        assertEquals("[11]", ids(manager.getSearchAds()));
        assertEquals("[12]", ids(manager.getEmotionPackAds()));
        assertEquals("[12]", ids(manager.getNewPicAds()));
        assertEquals("[11]", ids(manager.getResultAds()));
        // Ad 11 has now been returned by the comment, search and result requests, which uses its 3
        // daily showings. So this second comment request gives only 12.
        assertEquals("[12]", ids(manager.getCommentAds()));
        // A fresh RESULT manager from the factory gets nothing: result places showed only ad 11,
        // and its quota is spent.
        assertEquals("[]", ids(NativeAdManagerFactory.create(activity, BuguaNativeADItem.StatisticFrom.RESULT).loadAds(null)));
    }

    @Test
    public void aDownloadAdInstallsTheFileAndTracksTheInstall() throws Exception {
        // Clicking download ad 12 with a null view starts the download. The installer activity
        // starts asynchronously, so the test polls until one is queued.
        commentAd(12).getNativeADItem().onClick(null);
        UiWait.until(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent installer = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        // The installer intent's data is a file path whose content must match the bytes served for
        // the ad.
        assertEquals("PK keyboard apk stand-in", new String(Files.readAllBytes(Paths.get(installer.getData().getPath()))));
        // Announces an install of the package the way the system would. After the looper runs,
        // exactly one install event for ad 12 must be logged.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.keyboard")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events("direct_client_ad_install 12"));
    }

    @Test
    public void commentAdRowReportsItsShowOnceLikesOnceAndOpensTheH5Page() {
        NativeAdInfo info = commentAd(11);
        // Builds the NativeAd model from the fetched info, reusing the image as the icon. The view
        // model starts with 5 likes and gets a like callback that records "liked".
        NativeAd ad = NativeAd.create(info.getTitle(), info.getContent(), info.getLinkUrl(), info.getImageUrl());
        ad.setIconUrl(info.getImageUrl());
        CommentAdVm vm = new CommentAdVm(ad, info.getNativeADItem(), 5, false, activity, () -> heard.add("liked"));
        // The same model is shown twice, so the single pv event checked below proves a repeat bind
        // does not report again.
        show(vm, R.layout.item_comment_ad);
        View row = show(vm, R.layout.item_comment_ad);
        assertEquals(1, events("direct_client_ad_pv_comment 11"));
        assertEquals("斗图大赛", UiWait.text(row, R.id.ad_title));
        // 5 likes become 6 after the one effective like, and the like callback runs once.
        likeTwiceLikesOnce(row, "6");
        assertEquals("[liked]", heard.toString());

        // Clicking the row opens a page whose url extra is the ad's link, and it logs one click
        // event for ad 11.
        click(row);
        assertEquals(info.getLinkUrl(), Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url"));
        assertEquals(1, events("direct_client_ad_click_comment 11"));
    }

    @Test
    public void topicCommentAdRowLikesOnceAndOpensTheAdsComments() {
        NativeAdInfo info = commentAd(11);
        // Passes this test as the callback, so the row's click and unbind land in heard.
        TopicCommentAdViewModel vm = new TopicCommentAdViewModel(activity, info, this);
        View row = show(vm, R.layout.item_discuss_comment_ad);
        assertEquals("晒出你的表情", UiWait.text(row, R.id.ad_content));
        // The expected count after liking is the count shown before, plus one.
        int likes = Integer.parseInt(UiWait.text(row, R.id.ad_like)) + 1;
        likeTwiceLikesOnce(row, "" + likes);

        click(row);
        // The started activity carries the updated like count, the liked flag set and list
        // position 0.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(likes, intent.getIntExtra("likeCount", 0));
        assertTrue(intent.getBooleanExtra("liked", false));
        assertEquals(0, intent.getIntExtra("position", -1));
        vm.unbindAd();
        // The click reported id 11 first, then unbindAd reported the row view, giving [11, row].
        assertEquals(Arrays.asList(11L, row), heard);
    }
}
