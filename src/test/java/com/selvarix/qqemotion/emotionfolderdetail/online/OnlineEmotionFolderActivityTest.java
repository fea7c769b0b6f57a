package com.selvarix.qqemotion.emotionfolderdetail.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.comment.CommentActivity;
import com.selvarix.qqemotion.comment.CommentActivityIntentBuilder;
import com.selvarix.qqemotion.datamodel.BuguaUser;
import com.selvarix.qqemotion.jgzemotiondetail.activities.EmotionDetailActivity;
import com.selvarix.qqemotion.jgzmy.activities.HomePageActivity;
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
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineEmotionFolderActivityTest {

    private ApiServer server;
    private ActivityController<OnlineEmotionFolderActivity> controller;
    private OnlineEmotionFolderActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("api.base.url");
    }

    private void open(long userId, long folderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineEmotionFolderActivity.class)
                .putExtra(OnlineEmotionFolderActivity.EXTRA_USER_ID, userId)
                .putExtra(OnlineEmotionFolderActivity.EXTRA_FOLDER_ID, folderId);
        controller = Robolectric.buildActivity(OnlineEmotionFolderActivity.class, intent).setup();
        activity = controller.get();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private void openAll(long userId, long folderId, int count) throws Exception {
        open(userId, folderId);
        waitFor(() -> scrollToEnd() == count && !text(R.id.tv_folder_name).isEmpty());
    }

    /** Scrolls to the list's last row, which asks for the next page; gives the row count. */
    private int scrollToEnd() {
        int count = list().getAdapter().getItemCount();
        list().scrollToPosition(count - 1);
        return count;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private View row(int position) {
        list().scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private OnlineEmotionFolderFragment fragment() {
        return (OnlineEmotionFolderFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private JsonObject folderData(int index) {
        return server.data().getAsJsonObject("folder").getAsJsonArray("folders").get(index).getAsJsonObject();
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheFolderAndPagesToTheEnd() throws Exception {
        openAll(7, 100, 20);
        assertEquals("猫猫", text(R.id.tv_folder_name));
        assertEquals("<小明>", text(R.id.tv_user_name));
        assertEquals("20张图片", text(R.id.tv_pic_number));
        assertEquals("1,234", text(R.id.tv_collect_count));
        assertEquals("12", text(R.id.tv_like_count));
        assertEquals("5", text(R.id.tv_comment_count));
        assertEquals("添加表情包", text(R.id.btn_add_folder));
        assertEquals(View.GONE, visibility(R.id.tv_private_hint));
        assertEquals(View.VISIBLE, visibility(R.id.owner_actions));
        assertEquals(View.VISIBLE, visibility(R.id.owner));
        // A folder with pictures ends on its own footer bar, not on a no-more row.
        assertEquals(View.VISIBLE, visibility(R.id.footer));
        assertEquals(4, ((StaggeredGridLayoutManager) list().getLayoutManager()).getSpanCount());

        OnlineEmotionFolderFragment fragment = fragment();
        int[] counts = {987, 1000, 1234567};
        String[] texts = {"987", "1,000", "1,234,567"};
        for (int i = 0; i < counts.length; i++) {
            fragment.setCollectCount(counts[i]);
            assertEquals(texts[i], fragment.getCollectCountText());
        }
    }

    @Test
    public void aFailedPageShowsRetryAndATapLoadsItAgain() throws Exception {
        JsonArray ids = folderData(0).getAsJsonArray("emotions");
        ids.set(8, new JsonPrimitive("broken"));
        open(7, 100);
        String failed = activity.getString(com.bugua.base.R.string.com_bugua_base_load_more_error);
        waitFor(() -> scrollToEnd() == 9 && failed.equals(((TextView) row(8).findViewById(R.id.text)).getText().toString()));

        ids.set(8, new JsonPrimitive(9));
        row(8).performClick();
        waitFor(() -> scrollToEnd() == 20);
    }

    @Test
    public void anEmptyFolderEndsOnTheFolderNoMoreRow() throws Exception {
        openAll(7, 101, 1);
        assertEquals(R.layout.folder_no_more, list().getAdapter().getItemViewType(0));
        assertEquals(View.GONE, visibility(R.id.footer));
        assertEquals("0张图片", text(R.id.tv_pic_number));
    }

    @Test
    public void switchesBetweenGridAndListAndBackToTop() throws Exception {
        openAll(7, 100, 20);
        activity.findViewById(R.id.btn_view_mode).performClick();
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(R.drawable.icon_emotion_folder_view_mode_grid, fragment().getViewModeIcon());
        // A space before each emotion and one after the last.
        assertEquals(41, list().getAdapter().getItemCount());
        assertEquals(R.id.vm_item_space, list().getAdapter().getItemViewType(0));
        assertEquals("<小明>", ((TextView) row(1).findViewById(R.id.tv_user_name)).getText().toString());

        row(30);
        waitFor(() -> visibility(R.id.btn_back_to_top) == View.VISIBLE);
        activity.findViewById(R.id.btn_back_to_top).performClick();
        waitFor(() -> visibility(R.id.btn_back_to_top) == View.GONE);

        activity.findViewById(R.id.btn_view_mode).performClick();
        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(R.drawable.icon_emotion_folder_view_mode_list, fragment().getViewModeIcon());
        assertEquals(20, list().getAdapter().getItemCount());
    }

    @Test
    public void aTapPreviewsAndALongPressOpensTheDetail() throws Exception {
        openAll(7, 100, 20);
        row(0).findViewById(R.id.iv_emotion).performClick();
        waitFor(() -> visibility(R.id.iv_preview) == View.VISIBLE && visibility(R.id.preview_container) == View.VISIBLE);
        list().scrollBy(0, 30);
        assertEquals(View.GONE, visibility(R.id.iv_preview));

        row(2).findViewById(R.id.iv_emotion).performLongClick();
        Intent intent = nextStarted();
        assertEquals(EmotionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20, ((List<?>) intent.getSerializableExtra(EmotionDetailActivity.EXTRA_IMAGES)).size());
        assertEquals(2, intent.getIntExtra(EmotionDetailActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void addsTheFolderAndRemovesIt() throws Exception {
        openAll(7, 100, 20);
        JsonArray mine = server.data().getAsJsonObject("folder").getAsJsonArray("myFolders");
        activity.findViewById(R.id.btn_add_folder).performClick();
        waitFor(() -> text(R.id.btn_add_folder).equals("取消添加"));
        assertEquals("1,235", text(R.id.tv_collect_count));
        assertTrue(mine.contains(new JsonPrimitive(100)));

        activity.findViewById(R.id.btn_add_folder).performClick();
        waitFor(() -> text(R.id.btn_add_folder).equals("添加表情包"));
        assertEquals("1,234", text(R.id.tv_collect_count));
        assertEquals(0, mine.size());
    }

    @Test
    public void sharesTheLinkOrShowsWhyNot() throws Exception {
        openAll(7, 100, 20);
        ShadowLog.clear();
        activity.findViewById(R.id.btn_share).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(SendToActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "share/folders/100?user=7", intent.getStringExtra(SendToActivity.EXTRA_URL));
        assertEquals("表情包「猫猫」", intent.getStringExtra(SendToActivity.EXTRA_TITLE));
        assertEquals("共20张表情", intent.getStringExtra(SendToActivity.EXTRA_DESC));
        assertEquals(server.url() + "covers/100.png", intent.getStringExtra(SendToActivity.EXTRA_COVER));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event folder_share 100")));

        folderData(0).addProperty("private", true);
        activity.findViewById(R.id.btn_share).performClick();
        waitFor(() -> "私密表情包不能分享".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        server = null;
        activity.findViewById(R.id.btn_share).performClick();
        waitFor(() -> "请求失败：网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensTheCommentsAndTheOwnersHomePage() throws Exception {
        openAll(7, 100, 20);
        activity.findViewById(R.id.btn_comment).performClick();
        Intent intent = nextStarted();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra(CommentActivityIntentBuilder.EXTRA_COUNT, -1));
        assertEquals(100, intent.getLongExtra(CommentActivityIntentBuilder.EXTRA_ID, -1));

        activity.findViewById(R.id.owner).performClick();
        intent = nextStarted();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getLongExtra(HomePageActivityIntentBuilder.EXTRA_USER_ID, -1));
        assertEquals(BuguaUser.UserType.NORMAL, intent.getSerializableExtra(HomePageActivityIntentBuilder.EXTRA_USER_TYPE));
    }

    @Test
    public void aRefreshEventResetsAndReloadsOnResume() throws Exception {
        open(8, 102);
        waitFor(() -> visibility(R.id.tv_private_hint) == View.VISIBLE);
        assertEquals("这是私密表情包", text(R.id.tv_private_hint));
        assertEquals(View.GONE, visibility(R.id.owner_actions));
        assertEquals(View.INVISIBLE, visibility(R.id.owner));
        assertEquals(0, list().getAdapter().getItemCount());

        folderData(2).addProperty("private", false);
        folderData(2).addProperty("name", "公开");
        EventBus.getDefault().post(new OnlineEmotionFolderFragment.Refresh());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(R.id.tv_private_hint));
        assertEquals("", text(R.id.tv_private_hint));

        controller.pause().resume();
        waitFor(() -> text(R.id.tv_folder_name).equals("公开") && scrollToEnd() == 2);
    }
}
