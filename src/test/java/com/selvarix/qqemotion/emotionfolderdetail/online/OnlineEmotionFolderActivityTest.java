/*
 * Tests the online emotion folder screen against a local ApiServer whose folder data each test may
 * edit to steer later answers. open starts the activity with a user id and folder id, then waits
 * until the folder and owner names show. waitFor polls a condition while running the main looper,
 * and end, row and text read the list and views that the assertions compare. Folder 100 of user 7
 * has 20 emotions, 101 of user 7 is empty, and 102 of user 8 starts private.
 */
package com.selvarix.qqemotion.emotionfolderdetail.online;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.bugua.fight.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.comment.CommentActivityIntentBuilder;
import com.selvarix.qqemotion.datamodel.BuguaUser;
import com.selvarix.qqemotion.jgzemotiondetail.activities.EmotionDetailActivity;
import com.selvarix.qqemotion.jgzmy.activities.HomePageActivityIntentBuilder;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineEmotionFolderActivityTest {

    private ApiServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the activity. Every test must call open, or
     * tearDown fails on a null controller.
     */
    private ActivityController<OnlineEmotionFolderActivity> controller;
    private OnlineEmotionFolderActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        // Fresco is initialised before any activity inflates its image views.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("api.base.url");
    }

    private void open(long userId, long folderId) {
        controller = Robolectric.buildActivity(OnlineEmotionFolderActivity.class, new Intent()
                .putExtra(OnlineEmotionFolderActivity.EXTRA_USER_ID, userId)
                .putExtra(OnlineEmotionFolderActivity.EXTRA_FOLDER_ID, folderId)).setup();
        activity = controller.get();
        // Setup returns before the folder request completes, so open waits until both name views
        // have text.
        waitFor(() -> !text(tv_folder_name).isEmpty() && !text(tv_user_name).isEmpty());
    }

    /**
     * Tries up to 250 times. Each round idles the main looper for 20 ms of its clock and parks the
     * thread 20 ms so that responses can arrive. If the condition is still false after about 5
     * seconds, the assertion fails.
     */
    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(20_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Scrolls to the last row, which asks for the next page; gives the row count.
    private int end() {
        int count = list().getAdapter().getItemCount();
        list().scrollToPosition(count - 1);
        return count;
    }

    private String text(int... ids) {
        return text(activity.findViewById(android.R.id.content), ids);
    }

    /**
     * Joins the texts of the given views with single spaces, such as "猫猫 <小明>" for folder and user
     * name. At least one id is needed, since substring(1) on an empty string throws.
     */
    private String text(View in, int... ids) {
        String all = "";
        for (int id : ids) {
            all += " " + ((TextView) in.findViewById(id)).getText();
        }
        return all.substring(1);
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(recycler_view);
    }

    private View row(int position) {
        // Scrolls first so the row gets laid out and bound, then idles 20 ms before asking for its
        // holder.
        list().scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the folder entry at index in the server's folder data; tests change it to alter
     * later responses.
     */
    private JsonObject folder(int index) {
        return server.data().getAsJsonObject("folder").getAsJsonArray("folders").get(index).getAsJsonObject();
    }

    private Intent next() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheFolderThenItsCommentsAndItsOwnersHomePage() {
        open(7, 100);
        // Folder 100 fills name, owner, picture count, collect count 999, like count 12 and the
        // add button text.
        assertEquals("猫猫 <小明> 20张图片 999 12 添加表情包", text(tv_folder_name, tv_user_name,
                tv_pic_number, tv_collect_count, tv_like_count, btn_add_folder));
        // A public folder hides the private hint and shows the owner actions and owner.
        assertEquals(GONE, shown(tv_private_hint));
        assertEquals(VISIBLE, shown(owner_actions));
        assertEquals(VISIBLE, shown(owner));

        // Comment opens with count 5 and folder id 100; tapping the owner opens user 7's home page
        // as a normal user.
        click(btn_comment);
        Intent intent = next();
        assertEquals(5, intent.getIntExtra(CommentActivityIntentBuilder.EXTRA_COUNT, -1));
        assertEquals(100, intent.getLongExtra(CommentActivityIntentBuilder.EXTRA_ID, -1));
        click(owner);
        intent = next();
        assertEquals(7, intent.getLongExtra(HomePageActivityIntentBuilder.EXTRA_USER_ID, -1));
        assertEquals(BuguaUser.UserType.NORMAL, intent.getSerializableExtra(HomePageActivityIntentBuilder.EXTRA_USER_TYPE));
    }

    @Test
    public void pagesByCursorAndRetriesAFailedPage() {
        JsonArray ids = folder(0).getAsJsonArray("emotions");
        // A string in place of emotion 9's id makes its page fail, so the list stops at 8 emotions
        // plus a failure row at position 8, 9 rows in all.
        ids.set(8, new JsonPrimitive("x"));
        open(7, 100);
        waitFor(() -> end() == 9 && text(row(8), R.id.text).equals("加载失败，点击重试"));
        // With the id restored, tapping the failure row retries and all 20 emotions load.
        ids.set(8, new JsonPrimitive(9));
        row(8).performClick();
        // A folder with pictures ends on its footer bar, with no no-more row.
        waitFor(() -> end() == 20);
        assertEquals(VISIBLE, shown(footer));
    }

    @Test
    public void anEmptyFolderEndsOnTheFolderNoMoreRow() {
        open(7, 101);
        // The single row's view type equals the folder_no_more layout id, and the footer stays
        // hidden.
        waitFor(() -> end() == 1);
        assertEquals(R.layout.folder_no_more, list().getAdapter().getItemViewType(0));
        assertEquals(GONE, shown(footer));
    }

    @Test
    public void switchesGridAndListAndBackToTop() {
        open(7, 100);
        waitFor(() -> end() == 20);
        click(btn_view_mode);
        // A space before each emotion and one after the last.
        assertEquals(41, end());
        // Row 1 is the first emotion row in list mode, and it shows the owner's name.
        assertEquals("<小明>", text(row(1), tv_user_name));
        // Scrolling to row 30 shows back-to-top; tapping it hides it again, and grid mode returns
        // to 20 rows.
        row(30);
        waitFor(() -> shown(btn_back_to_top) == VISIBLE);
        click(btn_back_to_top);
        waitFor(() -> shown(btn_back_to_top) == GONE);
        click(btn_view_mode);
        assertEquals(20, end());
    }

    @Test
    public void aTapPreviewsAndALongPressOpensTheDetail() {
        open(7, 100);
        waitFor(() -> end() == 20);
        // A tap on an emotion shows the preview, and a 30 px scroll hides it.
        row(0).findViewById(iv_emotion).performClick();
        waitFor(() -> shown(iv_preview) == VISIBLE);
        list().scrollBy(0, 30);
        assertEquals(GONE, shown(iv_preview));
        // A long press on row 2 opens the detail with all 20 images at position 2.
        row(2).findViewById(iv_emotion).performLongClick();
        Intent intent = next();
        assertEquals(20, ((List<?>) intent.getSerializableExtra(EmotionDetailActivity.EXTRA_IMAGES)).size());
        assertEquals(2, intent.getIntExtra(EmotionDetailActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void addsAndRemovesTheFolderAcrossTheCommaEdge() {
        open(7, 100);
        click(btn_add_folder);
        // Adding makes collect count 1,000 with a thousands comma; removing it returns to 999 with
        // no comma.
        waitFor(() -> text(btn_add_folder, tv_collect_count).equals("取消添加 1,000"));
        click(btn_add_folder);
        waitFor(() -> text(btn_add_folder, tv_collect_count).equals("添加表情包 999"));
    }

    @Test
    public void sharesTheLinkOrShowsWhyNot() {
        open(7, 100);
        // Share opens SendToActivity with a link built from the server URL, folder 100 and user 7
        // plus the folder title, and logs folder_share 100.
        click(btn_share);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = next();
        assertEquals(server.url() + "share/folders/100?user=7", intent.getStringExtra(SendToActivity.EXTRA_URL));
        assertEquals("表情包「猫猫」", intent.getStringExtra(SendToActivity.EXTRA_TITLE));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event folder_share 100")));

        // Once the folder is private, share shows a refusal toast. With the server stopped, it
        // shows the network failure toast instead.
        folder(0).addProperty("private", true);
        click(btn_share);
        waitFor(() -> "私密表情包不能分享".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        click(btn_share);
        waitFor(() -> "请求失败：网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshEventResetsAndReloadsOnResume() {
        // Folder 102 of user 8 is private: the hint shows, owner actions are gone, the owner is
        // invisible and there are no rows.
        open(8, 102);
        assertEquals("这是私密表情包", text(tv_private_hint));
        assertEquals(VISIBLE, shown(tv_private_hint));
        assertEquals(GONE, shown(owner_actions));
        assertEquals(View.INVISIBLE, shown(owner));
        assertEquals(0, end());

        // After the folder is made public on the server, the Refresh event clears the hint.
        // Following a pause and resume, the list shows 2 rows.
        folder(2).addProperty("private", false);
        EventBus.getDefault().post(new OnlineEmotionFolderFragment.Refresh());
        waitFor(() -> text(tv_private_hint).isEmpty() && shown(tv_private_hint) == GONE);
        controller.pause().resume();
        waitFor(() -> end() == 2);
    }
}
