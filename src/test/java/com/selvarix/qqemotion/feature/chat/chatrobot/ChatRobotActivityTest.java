package com.selvarix.qqemotion.feature.chat.chatrobot;

import static com.selvarix.qqemotion.UiWait.row;
import static com.selvarix.qqemotion.UiWait.text;
import static com.selvarix.qqemotion.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.utils.DisplayUtil;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatRobotActivityTest {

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
    public void listsTheRobotsUnderTheirCountAndCancelDropsTheBannerAndItsGap() throws Exception {
        ChatRobotActivity activity = Robolectric.buildActivity(ChatRobotActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("机器人（2）", ((TextView) row(list, 0)).getText().toString());
        assertEquals("斗图王", text(row(list, 1), R.id.name));
        assertNotNull(((ImageView) row(list, 1).findViewById(R.id.avatar)).getDrawable());
        assertEquals("陪你斗图到天亮", text(row(list, 2), R.id.description));
        assertEquals(DisplayUtil.dpToPx(46, activity), row(list, 0).getTop());

        activity.findViewById(R.id.ic_cancel).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(0, row(list, 0).getTop());
    }

    @Test
    public void aFailedRequestShowsItsMessageAndKeepsTheEmptyHeader() throws Exception {
        server.stop();
        ChatRobotActivity activity = Robolectric.buildActivity(ChatRobotActivity.class).setup().get();

        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("机器人（0）", ((TextView) row(list, 0)).getText().toString());
    }
}
