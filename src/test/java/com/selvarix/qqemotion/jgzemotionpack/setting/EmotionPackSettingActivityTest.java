package com.selvarix.qqemotion.jgzemotionpack.setting;

import static com.selvarix.qqemotion.UiWait.row;
import static com.selvarix.qqemotion.UiWait.text;
import static com.selvarix.qqemotion.UiWait.until;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.jgzemotionpack.hide.EmotionPackHideActivity;
import com.selvarix.qqemotion.jgzregister.floatwindow.FloatWindowActivity;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class EmotionPackSettingActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private static String opened(EmotionPackSettingActivity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheShownFoldersHidesOneAndDropsTheGuideOnceTheFloatWindowIsOn() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<EmotionPackSettingActivity> controller = Robolectric.buildActivity(EmotionPackSettingActivity.class).setup();
        EmotionPackSettingActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 8);

        assertEquals("表情键盘中的表情包", ((TextView) row(list, 1)).getText().toString());
        assertEquals("熊猫头", text(row(list, 2), R.id.name));
        assertEquals("小黄脸", text(row(list, 5), R.id.name));
        row(list, 0).performClick();
        assertEquals(FloatWindowActivity.class.getName(), opened(activity));
        row(list, 7).performClick();
        assertEquals(EmotionPackHideActivity.class.getName(), opened(activity));

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("表情键盘中的表情包", ((TextView) row(list, 0)).getText().toString());

        row(list, 1).findViewById(R.id.hide).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("蘑菇头", text(row(list, 1), R.id.name));
        final EmotionPackRepository packs = new EmotionPackRepository(activity);
        final StringBuilder keyboard = new StringBuilder();
        packs.getShownFolders().toBlocking().first().forEach(folder -> keyboard.append(folder.getName()));
        assertEquals("蘑菇头金馆长小黄脸", keyboard.toString());

        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("event ")) {
                events.append(item.msg).append(';');
            }
        }
        assertEquals("event folder_settings_window_guide;event folder_settings_folder_hide_pv;event folder_settings_hide;",
            events.toString());
    }
}
