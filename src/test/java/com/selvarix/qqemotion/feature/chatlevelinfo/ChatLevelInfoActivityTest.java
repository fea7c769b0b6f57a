package com.selvarix.qqemotion.feature.chatlevelinfo;

import static com.selvarix.qqemotion.UiWait.row;
import static com.selvarix.qqemotion.UiWait.text;
import static com.selvarix.qqemotion.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.jgzchat.model.ChatDataSource;
import com.selvarix.qqemotion.utils.DisplayUtil;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatLevelInfoActivityTest {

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

    @Test
    public void listsTheLevelsAndTheSwitchStoresTheSettingAndReloadsTheChats() throws Exception {
        ChatLevelInfoActivity activity = Robolectric.buildActivity(ChatLevelInfoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("活跃", text(row(list, 0), R.id.title));
        assertEquals("不活跃", text(row(list, 2), R.id.title));
        assertEquals(activity.getString(R.string.chat_level_footer), ((TextView) row(list, 3)).getText().toString());
        assertEquals(DisplayUtil.dpToPx(26, activity), row(list, 4).getHeight());
        Switch hide = (Switch) row(list, 5).findViewById(R.id.switch_view);
        assertTrue(hide.isChecked());

        SharedPreferences preferences = activity.getSharedPreferences("chat_setting_sp", Context.MODE_PRIVATE);
        final ChatDataSource chats = ChatDataSource.getInstance(activity);
        hide.performClick();
        assertFalse(preferences.getBoolean("open_120Hour_check", true));
        until(() -> chats.getChats().size() == 3);

        hide.performClick();
        assertTrue(preferences.getBoolean("open_120Hour_check", false));
        until(() -> chats.getChats().size() == 2);
        assertEquals("阿乙", chats.getChats().get(1).getName());
    }
}
