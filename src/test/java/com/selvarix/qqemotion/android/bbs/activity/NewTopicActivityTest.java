/*
 * Drives NewTopicActivity through its form rules and its submit flow. open builds the activity for
 * a topic type with a title typed in, toggleTag taps one tag chip, and maxPics taps add-picture
 * and reads the limit from the picker intent that starts. The submit test uses the server and
 * until inherited from UiWait. It edits the server's newtopic user between submits so the server
 * first refuses and then accepts, and finally reads the stored topic back.
 */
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
import com.selvarix.qqemotion.UiWait;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.android.user.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class NewTopicActivityTest extends UiWait {

    /**
     * The title is set after setup, the way a user would type it into the shown form.
     */
    private static NewTopicActivity open(int topicType, String title) {
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class, NewTopicActivity.createIntent(
                RuntimeEnvironment.getApplication(), -1, null, topicType)).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        return activity;
    }

    private static void toggleTag(Activity activity, int tag) {
        ((ViewGroup) activity.findViewById(R.id.tags_container)).getChildAt(tag).performClick();
    }

    /**
     * Reads max_count from the next started intent; 0 is the fallback when the extra is absent.
     */
    private static int maxPics(Activity activity) {
        activity.findViewById(R.id.btn_add_pic).performClick();
        return shadowOf(activity).getNextStartedActivity().getIntExtra("max_count", 0);
    }

    @Test
    public void themeSubmitRuleAndPictureLimit() {
        NewTopicActivity activity = open(3, "标题");
        View submit = activity.findViewById(R.id.btn_submit);
        TextView theme = (TextView) activity.findViewById(R.id.theme_name);
        assertEquals("斗图广场", theme.getText().toString());
        // A title with no tag keeps submit off. One tag enables it, and a blank title turns it off
        // again.
        assertFalse(submit.isEnabled());
        toggleTag(activity, 0);
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_title)).setText(" ");
        assertFalse(submit.isEnabled());
        // Picking row 2 in the theme dialog's list switches the theme name shown.
        activity.findViewById(R.id.theme_top).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        assertEquals("求表情", theme.getText().toString());
        // Topic type 3 allows 20 pictures, while a type 0 topic allows 8.
        assertEquals(20, maxPics(activity));
        assertEquals(8, maxPics(open(0, "")));
    }

    @Test
    public void submitAsksForANicknameFirstAndCanBeRetried() throws Exception {
        // This user's nickname is edited between submits to change how the server answers the next
        // topic request.
        JsonObject user = server.data().getAsJsonObject("newtopic").getAsJsonObject("user");
        NewTopicActivity activity = open(3, " 今日斗图 ");
        toggleTag(activity, 1);
        View submit = activity.findViewById(R.id.btn_submit);
        // The first submit is stopped by the missing nickname: a toast appears together with a
        // nickname dialog.
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先设置昵称", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("阿斗");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog saves the nickname; until polls until UserManager no longer asks
        // for one.
        until(() -> !UserManager.needSetName(activity));
        user.addProperty("nickname", ""); // the server now refuses the topic
        submit.performClick();
        // A refused submit re-enables the button and leaves the activity open, so the same form
        // can be sent again.
        until(submit::isEnabled);
        assertFalse(activity.isFinishing());
        user.addProperty("nickname", "阿斗");
        submit.performClick();
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored topic has the title with its surrounding spaces trimmed, topic type 3 and the
        // label of tag 1.
        assertEquals("{\"id\":1,\"user_id\":7,\"theme_id\":1,\"topic_type\":3,\"name\":\"今日斗图\",\"content\":null,\"tags\":[\"搞笑\"]}",
                server.data().getAsJsonObject("newtopic").getAsJsonArray("topics").get(0).toString());
    }
}
