package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.ad.NativeAd;
import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.selvarix.qqemotion.activities.H5TemplateActivity;
import com.selvarix.qqemotion.ad.adcomment.AdCommentDetailActivity;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.utils.DisplayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommentAdRowsTest {

    private ApiServer server;
    private Activity activity;
    private RecyclerView list;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AdCommentDetailActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private View show(IBuguaListItem item, BuguaRecyclerViewAdapter.Builder builder) {
        BuguaRecyclerViewAdapter adapter = builder.build();
        adapter.addItem(item);
        list.setAdapter(adapter);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    private TextView like(View row) {
        return (TextView) row.findViewById(R.id.ad_like);
    }

    private int likeIcon(View row) {
        return Shadows.shadowOf(like(row).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void commentAdRowShowsTheAdReportsItsShowLikesOnceAndOpensTheAd() {
        NativeAdInfo info = NativeAdsTest.commentAd(NativeAdRequestManager.create(activity), 11);
        NativeAd ad = NativeAd.create(info.getTitle(), info.getContent(), info.getLinkUrl(), info.getImageUrl());
        ad.setIconUrl(info.getAdItem().getIconUrl());
        CommentAdVm vm = new CommentAdVm(ad, info.getNativeADItem(), 5, false, activity, new CommentAdVm.Callback() {
            @Override
            public void onLiked() {
                heard.add("liked");
            }
        });
        View row = show(vm, new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity)).addType(R.layout.item_comment_ad, 1));

        assertEquals("斗图大赛", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("5", like(row).getText().toString());
        assertEquals(R.drawable.good, likeIcon(row));
        assertEquals(DisplayUtil.dpToPx(139, activity), row.findViewById(R.id.ad_image).getLayoutParams().height);
        // shown again, it reports no second exposure
        row = show(vm, new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity)).addType(R.layout.item_comment_ad, 1));
        assertEquals(1, NativeAdsTest.events("direct_client_ad_pv_comment 11"));

        click(like(row));
        click(like(row));
        assertEquals("6", like(row).getText().toString());
        assertEquals(R.drawable.good_red, likeIcon(row));
        assertEquals("[liked]", heard.toString());

        click(row);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5TemplateActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void topicCommentAdRowSizesItsCachedPictureLikesOnceAndOpensTheAdsComments() throws Exception {
        NativeAdInfo info = NativeAdsTest.commentAd(NativeAdRequestManager.create(activity), 11);
        // a portrait picture already in Fresco's disk cache
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(info.getImageUrl()))),
                new WriterCallback() {
                    @Override
                    public void write(OutputStream os) throws java.io.IOException {
                        ImageIO.write(new BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB), "png", os);
                    }
                });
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
        View row = show(vm, new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity))
                .addItemType(R.id.vm_topic_comment_ad, R.layout.item_discuss_comment_ad, 1));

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
        assertEquals(true, intent.getBooleanExtra("liked", false));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("斗图大赛", ((NativeAd) intent.getSerializableExtra("nativeAd")).getTitle());
        vm.unbindAd();
        assertEquals(2, heard.size());
        assertEquals(11L, heard.get(0));
        assertSame(row, heard.get(1));

        // the download ad has no content and no cached picture
        View other = show(new TopicCommentAdViewModel(activity, NativeAdsTest.commentAd(NativeAdRequestManager.create(activity), 12), null),
                new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(activity))
                        .addItemType(R.id.vm_topic_comment_ad, R.layout.item_discuss_comment_ad, 1));
        assertEquals(View.GONE, other.findViewById(R.id.ad_content).getVisibility());
        assertEquals(DisplayUtil.dpToPx(139, activity), other.findViewById(R.id.ad_image).getLayoutParams().height);
    }
}
