package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewTopicActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("api.base.url");
    }

    private static NewTopicActivity open(int topicType, String title) {
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class, NewTopicActivity.createIntent(
                RuntimeEnvironment.getApplication(), -1, null, topicType)).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        return activity;
    }

    private static void toggleTag(Activity activity, int tag) {
        ((ViewGroup) activity.findViewById(R.id.tags_container)).getChildAt(tag).performClick();
    }

    private static int maxPics(Activity activity) {
        activity.findViewById(R.id.btn_add_pic).performClick();
        return shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0);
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
        NewTopicActivity activity = open(3, "标题");
        View submit = activity.findViewById(R.id.btn_submit);
        TextView theme = (TextView) activity.findViewById(R.id.theme_name);
        assertEquals("斗图广场", theme.getText().toString());
        assertFalse(submit.isEnabled());
        toggleTag(activity, 0);
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_title)).setText(" ");
        assertFalse(submit.isEnabled());
        activity.findViewById(R.id.theme_top).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        assertEquals("求表情", theme.getText().toString());
        assertEquals(20, maxPics(activity));
        assertEquals(8, maxPics(open(0, "")));
    }

    @Test
    public void submitAsksForANicknameFirstAndCanBeRetried() throws Exception {
        JsonObject user = server.data().getAsJsonObject("newtopic").getAsJsonObject("user");
        NewTopicActivity activity = open(3, " 今日斗图 ");
        toggleTag(activity, 1);
        View submit = activity.findViewById(R.id.btn_submit);
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先设置昵称", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("阿斗");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !UserManager.needSetName(activity));
        user.addProperty("nickname", ""); // the server now refuses the topic
        submit.performClick();
        await(submit::isEnabled);
        assertFalse(activity.isFinishing());
        user.addProperty("nickname", "阿斗");
        submit.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"id\":1,\"user_id\":7,\"theme_id\":1,\"topic_type\":3,\"name\":\"今日斗图\",\"content\":null,\"tags\":[\"搞笑\"]}",
                server.data().getAsJsonObject("newtopic").getAsJsonArray("topics").get(0).toString());
    }
}
