package com.selvarix.qqemotion.feature.chat.contact;

import static com.selvarix.qqemotion.UiWait.row;
import static com.selvarix.qqemotion.UiWait.text;
import static com.selvarix.qqemotion.UiWait.until;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.google.gson.JsonElement;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.feature.chat.chatrobot.ChatRobotActivity;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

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

    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("event " + name)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void listsTheFixedRowsThenEveryMutualFollowPageByPage() throws Exception {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 7 && events("chat_mutual_follow_count").size() == 3);

        assertEquals("相互关注", ((TextView) row(list, 1)).getText().toString());
        assertEquals("阿甲", text(row(list, 2), R.id.name));
        assertEquals("阿戊", text(row(list, 6), R.id.name));
        assertEquals("[event chat_mutual_follow_count 2, event chat_mutual_follow_count 2, "
            + "event chat_mutual_follow_count 1]", events("chat_mutual_follow_count").toString());

        // A first page replaces the rows below the fixed ones, later pages append.
        ContactFragment fragment = (ContactFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        new ContactPresenter(fragment, ApiService.getInstance(activity).createApi(IChatApi.class)).subscribe();
        until(() -> list.getAdapter().getItemCount() == 7 && events("chat_mutual_follow_count").size() == 6);
        assertEquals("阿甲", text(row(list, 2), R.id.name));

        row(list, 0).performClick();
        assertEquals(ChatRobotActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, events("chat_robot_entrance_click").size());
    }

    @Test
    public void aFailedPageShowsTheErrorFooterWhoseRetryAsksThatPageAgain() throws Exception {
        JsonElement pageSize = server.data().getAsJsonObject("chat").remove("page_size");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 3
            && "加载失败，点击重试".equals(text(row(list, 2), R.id.text)));

        server.data().getAsJsonObject("chat").add("page_size", pageSize);
        row(list, 2).performClick();

        until(() -> list.getAdapter().getItemCount() == 7 && events("chat_mutual_follow_count").size() == 3);
        assertEquals("阿甲", text(row(list, 2), R.id.name));
    }
}
