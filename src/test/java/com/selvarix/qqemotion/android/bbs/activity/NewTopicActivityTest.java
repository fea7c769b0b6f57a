package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.android.user.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewTopicActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = start("");
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("api.base.url");
    }

    private static ApiServer start(String nickname) throws Exception {
        ApiServer server = ApiServer.start(0);
        user(server).addProperty("nickname", nickname);
        System.setProperty("api.base.url", server.url());
        return server;
    }

    private static JsonObject user(ApiServer server) {
        return server.data().getAsJsonObject("newtopic").getAsJsonObject("user");
    }

    private static NewTopicActivity open(int topicType) {
        return Robolectric.buildActivity(NewTopicActivity.class, NewTopicActivity.createIntent(
                RuntimeEnvironment.getApplication(), -1, null, topicType)).setup().get();
    }

    private static void fill(Activity activity, String title, int tag) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((CheckBox) ((ViewGroup) activity.findViewById(R.id.tags_container)).getChildAt(tag)).toggle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void themeSubmitRuleAndPictureLimit() {
        NewTopicActivity activity = open(3);
        TextView submit = (TextView) activity.findViewById(R.id.btn_submit);
        assertEquals("斗图广场", ((TextView) activity.findViewById(R.id.theme_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_title)).setText("标题");
        assertFalse(submit.isEnabled());
        fill(activity, "标题", 0);
        assertTrue(submit.isEnabled());
        fill(activity, " ", 1);
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.theme_top).performClick();
        ListView themes = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertTrue(themes.isItemChecked(0));
        themes.performItemClick(null, 2, 2);
        assertEquals("求表情", ((TextView) activity.findViewById(R.id.theme_name)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("event new_topic_select_theme 求表情"));

        activity.findViewById(R.id.btn_add_pic).performClick();
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0));
        activity = open(0);
        activity.findViewById(R.id.btn_add_pic).performClick();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0));
    }

    @Test
    public void withoutNicknameAsksForOne() throws Exception {
        final NewTopicActivity activity = open(0);
        fill(activity, "今日斗图", 1);
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先设置昵称", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("setName"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("阿斗");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !UserManager.needSetName(activity));
        assertEquals("阿斗", user(server).get("nickname").getAsString());
    }

    @Test
    public void submitFailsThenSucceeds() throws Exception {
        server.stop();
        server = start("阿斗");
        final NewTopicActivity activity = open(3);
        await(() -> !UserManager.needSetName(activity));
        fill(activity, " 今日斗图 ", 1);

        server.stop();
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertFalse(activity.isFinishing());

        server = start("阿斗");
        activity.findViewById(R.id.btn_submit).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"id\":1,\"user_id\":7,\"theme_id\":1,\"topic_type\":3,\"name\":\"今日斗图\",\"content\":null,\"tags\":[\"搞笑\"]}",
                server.data().getAsJsonObject("newtopic").getAsJsonArray("topics").get(0).toString());
    }
}
