package com.selvarix.qqemotion.emotionfolderdetail.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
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
        System.out.println("DBG items=" + list().getAdapter().getItemCount() + " name=" + text(R.id.tv_folder_name) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        throw new AssertionError("timed out");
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

    /** Scrolls to the list's last row, which asks for the next page; gives the row count. */
    private int scrollToEnd() {
        int count = list().getAdapter().getItemCount();
        list().scrollToPosition(count - 1);
        return count;
    }

    @Test
    public void opensTheFolderAndPagesToTheEnd() throws Exception {
        open(7, 100);
        waitFor(() -> scrollToEnd() == 20 && text(R.id.tv_folder_name).length() > 0);
        assertEquals("猫猫", text(R.id.tv_folder_name));
        assertEquals("<小明>", text(R.id.tv_user_name));
        assertEquals("20张图片", text(R.id.tv_pic_number));
        assertEquals("1,234", text(R.id.tv_collect_count));
        assertEquals("12", text(R.id.tv_like_count));
        assertEquals("5", text(R.id.tv_comment_count));
        assertEquals("添加表情包", text(R.id.btn_add_folder));
        assertEquals(View.GONE, visibility(R.id.tv_private_hint));
        assertEquals(View.VISIBLE, visibility(R.id.owner_actions));
        assertEquals(View.VISIBLE, visibility(R.id.footer));
        assertEquals(4, ((StaggeredGridLayoutManager) list().getLayoutManager()).getSpanCount());
    }
}
