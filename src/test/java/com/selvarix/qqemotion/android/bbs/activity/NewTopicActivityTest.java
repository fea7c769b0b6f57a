package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        server.data().getAsJsonObject("newtopic").getAsJsonObject("user").addProperty("nickname", nickname);
        System.setProperty("api.base.url", server.url());
        return server;
    }

    private static NewTopicActivity open(int topicType) {
        return Robolectric.buildActivity(NewTopicActivity.class, NewTopicActivity.createIntent(
                RuntimeEnvironment.getApplication(), -1, null, topicType)).setup().get();
    }

    private static void fill(Activity activity) {
        ((EditText) activity.findViewById(R.id.et_title)).setText("  今日斗图 ");
        ((CheckBox) ((android.view.ViewGroup) activity.findViewById(R.id.tags_container)).getChildAt(1)).setChecked(true);
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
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
        CheckBox tag = (CheckBox) ((android.view.ViewGroup) activity.findViewById(R.id.tags_container)).getChildAt(0);
        tag.setChecked(true);
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_title)).setText(" ");
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.theme_top).performClick();
        ListView themes = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertTrue(themes.isItemChecked(0));
        themes.performItemClick(null, 2, 2);
        assertEquals("求表情", ((TextView) activity.findViewById(R.id.theme_name)).getText().toString());
        assertEquals("event new_topic_select_theme 求表情",
                ShadowLog.getLogsForTag("MobclickAgent").get(ShadowLog.getLogsForTag("MobclickAgent").size() - 1).msg);

        activity.findViewById(R.id.btn_add_pic).performClick();
        assertEquals(20, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0));
        activity = open(0);
        activity.findViewById(R.id.btn_add_pic).performClick();
        assertEquals(8, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0));
    }

    @Test
    public void withoutNicknameAsksForOne() throws Exception {
        final NewTopicActivity activity = open(0);
        fill(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请先设置昵称", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("setName"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(0, server.data().getAsJsonObject("newtopic").getAsJsonArray("topics").size());

        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_nickname);
        name.setText("阿斗");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !UserManager.needSetName(activity));
        assertEquals("阿斗", server.data().getAsJsonObject("newtopic").getAsJsonObject("user").get("nickname").getAsString());
    }

    @Test
    public void submitFailsThenSucceeds() throws Exception {
        server.stop();
        server = start("阿斗");
        final NewTopicActivity activity = open(3);
        await(() -> !UserManager.needSetName(activity));
        fill(activity);

        server.stop();
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertFalse(activity.isFinishing());

        server = start("阿斗");
        activity.findViewById(R.id.btn_submit).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        JsonObject topic = server.data().getAsJsonObject("newtopic").getAsJsonArray("topics").get(0).getAsJsonObject();
        assertEquals("今日斗图", topic.get("name").getAsString());
        assertEquals("搞笑", topic.getAsJsonArray("tags").get(0).getAsString());
        assertEquals(1, topic.get("theme_id").getAsInt());
        assertEquals(3, topic.get("topic_type").getAsInt());
    }
}
