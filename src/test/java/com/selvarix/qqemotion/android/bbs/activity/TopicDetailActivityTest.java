package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

import com.bugua.fight.R;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TopicDetailActivityTest {

    private static final String TITLE = "今天谁的表情包最多？来斗！";
    /** The picture uris that the rows asked to load. */
    public static final List<String> loadedPics = new ArrayList<>();
    private ApiServer server;
    private TopicDetailActivity activity;

    /**
     * Opens topic 7 as the home tabs do. Fresco's pipeline cannot start on this host, so the
     * picture views get a controller builder that only notes each uri.
     */
    public static TopicDetailActivity openTopic() {
        SimpleDraweeView.initialize(() -> (SimpleDraweeControllerBuilder) Proxy.newProxyInstance(
                TopicDetailActivityTest.class.getClassLoader(), new Class<?>[]{SimpleDraweeControllerBuilder.class}, (builder, method, args) -> {
                    if (method.getName().equals("setUri")) {
                        loadedPics.add(String.valueOf(args[0]));
                    }
                    return method.getName().equals("build") ? null : builder;
                }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("topicId", 7L).putExtra("topicTitle", TITLE);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    /** Waits for the topic's list to show a post, and gives the list. */
    public static RecyclerView waitForPosts(TopicDetailActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 250 && (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.txt_content) == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return list;
    }

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        loadedPics.clear();
        activity = openTopic();
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private String firstPost() throws InterruptedException {
        return ((TextView) waitForPosts(activity).getChildAt(0).findViewById(R.id.txt_content)).getText().toString();
    }

    private int iconOf(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTopicsPostsNewestFirstAndBackFinishes() throws Exception {
        assertEquals("第12张", firstPost());
        assertTrue(loadedPics.contains("http://localhost:1/pic/12.gif"));
        assertEquals(TITLE, activity.titleTv.getText().toString());
        assertEquals("斗图大会", activity.mThemeNameTv.getText().toString());
        assertEquals(Long.valueOf(3), activity.getThemeId());
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper(); // lets butterknife take clicks again
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderToggleSwapsTheFragmentAndIconBothWays() throws Exception {
        firstPost();
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        activity.btnChangeOrder.performClick();
        ShadowLooper.idleMainLooper();
        Fragment second = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotSame(first, second);
        assertEquals(R.drawable.alter_bottom, iconOf(activity.btnChangeOrder));
        assertEquals("第1张", firstPost());
        // the change-order entry in the title's extend area acts as the order button
        activity.findViewById(R.id.txt_change_order).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(second, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(R.drawable.alter_top, iconOf(activity.btnChangeOrder));
        assertEquals("第12张", firstPost());
    }

    @Test
    public void titleExtendsAndCollapsesTrackingOnlyTheExpansion() {
        ShadowLog.clear();
        activity.titleTv.performClick();
        assertEquals(View.VISIBLE, activity.mThemeEditArea.getVisibility());
        assertEquals(TITLE, activity.extendTitleTv.getText().toString());
        assertEquals(R.drawable.triangle_u, iconOf(activity.extendArrowIv));
        activity.titleTv.performClick();
        assertEquals(View.GONE, activity.mThemeEditArea.getVisibility());
        assertEquals(R.drawable.triangle_d, iconOf(activity.extendArrowIv));
        int expansions = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            expansions += item.msg.startsWith("event topic_detail_title") ? 1 : 0;
        }
        assertEquals(1, expansions);
    }
}
