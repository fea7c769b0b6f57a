/*
 * Opens topic 7 in TopicDetailActivity against a local ApiServer and checks its post list, title
 * area and order toggle. openTopic and waitForPosts are public and static so other tests can open
 * the topic the same way. openTopic stores the server in a static field that tearDown stops, so
 * each test must call openTopic first. toggleOrder swaps the list fragment and returns the order
 * icon; the second test checks that the first post flips with each toggle.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apistub.ApiServer;

import com.bugua.fight.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private static final String TITLE = "谁的表情包最多？";
    /**
     * Static so that the static openTopic can set it; each call replaces it, and tearDown stops
     * only the latest server.
     */
    public static ApiServer server;
    private TopicDetailActivity activity;

    /** Starts the API stand-in and opens topic 7 as the home tabs do. */
    public static TopicDetailActivity openTopic() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        return Robolectric.buildActivity(TopicDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicDetailActivity.class).putExtra("topicId", 7L).putExtra("topicTitle", TITLE)).setup().get();
    }

    /** Waits for the list to show a post, and gives the list. */
    public static RecyclerView waitForPosts(TopicDetailActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round (about 5
        // seconds), until the first row has a txt_content view. It returns the list whether or not
        // that happened.
        for (int i = 0; i < 250 && (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.txt_content) == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return list;
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private String firstPost() throws InterruptedException {
        // Throws NullPointerException if no post appeared within the wait.
        return ((TextView) waitForPosts(activity).getChildAt(0).findViewById(R.id.txt_content)).getText().toString();
    }

    /**
     * Clicks an order control, asserts that the fragment in fragment_container was replaced, and
     * returns the resource id the order button's image was created from.
     */
    private int toggleOrder(View button) {
        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        return Shadows.shadowOf(((ImageView) activity.btnChangeOrder).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePostsExtendsTheTitleAndBackFinishes() throws Exception {
        activity = openTopic();
        // In the default order, the post with the text 第3张 comes first.
        assertEquals("第3张", firstPost());
        assertEquals(TITLE, activity.titleTv.getText().toString());
        assertEquals("斗图大会", activity.mThemeNameTv.getText().toString());
        // Tapping the title shows the extended edit area with the full title, and a second tap
        // hides it. Across both taps, exactly one topic_detail_title event is logged.
        activity.titleTv.performClick();
        assertEquals(View.VISIBLE, activity.mThemeEditArea.getVisibility());
        assertEquals(TITLE, activity.extendTitleTv.getText().toString());
        activity.titleTv.performClick();
        assertEquals(View.GONE, activity.mThemeEditArea.getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(item -> item.msg.startsWith("event topic_detail_title")).count());
        // The looper idle below lets the back click finish the activity.
        activity.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper(); // lets butterknife take clicks again
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderToggleSwapsTheFragmentAndIconBothWays() throws Exception {
        activity = openTopic();
        firstPost();
        // The first toggle shows alter_bottom and reverses the posts; toggling through
        // txt_change_order restores alter_top and the original first post.
        assertEquals(R.drawable.alter_bottom, toggleOrder(activity.btnChangeOrder));
        assertEquals("第1张", firstPost());
        // the extend area's change-order entry acts as the order button
        assertEquals(R.drawable.alter_top, toggleOrder(activity.findViewById(R.id.txt_change_order)));
        assertEquals("第3张", firstPost());
    }
}
