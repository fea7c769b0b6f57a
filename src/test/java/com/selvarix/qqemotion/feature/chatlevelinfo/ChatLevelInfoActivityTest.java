/*
 * Opens the chat level screen and checks its six rows: level titles, row 4 at 26dp high, and a
 * switch at row 5 that starts on. It then taps the switch twice. Each tap writes
 * open_120Hour_check into the chat_setting_sp preferences, and the chat data source's list
 * follows: off gives two chats, on again gives one.
 */
package com.selvarix.qqemotion.feature.chatlevelinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.bugua.fight.R;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.jgzchat.model.ChatDataSource;
import com.selvarix.qqemotion.utils.DisplayUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatLevelInfoActivityTest extends UiWait {

    @Test
    public void listsTheLevelsAndTheSwitchStoresTheSettingAndReloadsTheChats() throws Exception {
        ChatLevelInfoActivity activity = Robolectric.buildActivity(ChatLevelInfoActivity.class).setup().get();
        RecyclerView list = list(activity, 6);
        assertEquals("活跃", text(row(list, 0), R.id.title));
        assertEquals("不活跃", text(row(list, 2), R.id.title));
        assertEquals(DisplayUtil.dpToPx(26, activity), row(list, 4).getHeight());
        Switch hide = (Switch) row(list, 5).findViewById(R.id.switch_view);
        assertTrue(hide.isChecked());

        SharedPreferences preferences = activity.getSharedPreferences("chat_setting_sp", Context.MODE_PRIVATE);
        ChatDataSource chats = ChatDataSource.getInstance(activity);
        hide.performClick();
        // Reading with the opposite default makes the check fail if the tap never wrote the key.
        assertFalse(preferences.getBoolean("open_120Hour_check", true));
        // The chat list changes after the tap rather than at once, so the count is polled.
        until(() -> chats.getChats().size() == 2);

        hide.performClick();
        assertTrue(preferences.getBoolean("open_120Hour_check", false));
        until(() -> chats.getChats().size() == 1);
        // With the flag back on, only this chat remains.
        assertEquals("阿甲", chats.getChats().get(0).getName());
    }
}
