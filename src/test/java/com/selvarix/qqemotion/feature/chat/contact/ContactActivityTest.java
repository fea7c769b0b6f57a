/*
 * Checks the contact list's paging against the base class's API server. A failing first page shows
 * a retry row, and tapping it loads the pages. A fresh presenter that loads the first page again
 * replaces rows rather than adding them. The test also checks that the robot entry row opens the
 * robot screen, and that rebuilding the fragment's view still gives five rows.
 */
package com.selvarix.qqemotion.feature.chat.contact;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bugua.fight.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.feature.chat.chatrobot.ChatRobotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactActivityTest extends UiWait {

    @Test
    public void aFailedPageIsRetriedLaterPagesAppendAFirstPageReplaces() throws Exception {
        JsonObject chat = server.data().getAsJsonObject("chat");
        // Taking page_size out of the server data makes the first request fail; the removed
        // element is kept so it can be put back before the retry.
        JsonElement pageSize = chat.remove("page_size");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView list = list(activity, 3);
        until(() -> "加载失败，点击重试".equals(text(row(list, 2), R.id.text)));

        chat.add("page_size", pageSize);
        row(list, 2).performClick();
        // The two events logged by then carry counts 2 and then 1, as the assertion below spells
        // out.
        until(() -> list.getAdapter().getItemCount() == 5 && events().size() == 2);
        assertEquals("相互关注", text(row(list, 1)));
        assertEquals("阿甲", text(row(list, 2), R.id.name));
        assertEquals("阿丙", text(row(list, 4), R.id.name));
        assertEquals("[event chat_mutual_follow_count 2, event chat_mutual_follow_count 1]", events().toString());

        ContactFragment fragment = (ContactFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A second presenter on the same fragment and a new API instance loads the first page
        // again.
        new ContactPresenter(fragment, ApiService.getInstance(activity).createApi(IChatApi.class)).subscribe();
        // Still five items with four events shows that the repeated first page replaced the rows
        // instead of appending to them.
        until(() -> list.getAdapter().getItemCount() == 5 && events().size() == 4);
        assertEquals("阿甲", text(row(list, 2), R.id.name));

        row(list, 0).performClick();
        assertEquals(ChatRobotActivity.class.getName(), opened(activity));
        assertEquals("event chat_robot_entrance_click", events().get(4));

        // a view made again shows the fixed rows once
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        until(() -> events().size() == 7);
        // After detach and attach add three more events, the rebuilt list still holds exactly five
        // rows.
        list(activity, 5);
    }
}
