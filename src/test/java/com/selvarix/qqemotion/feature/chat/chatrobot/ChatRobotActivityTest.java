/*
 * Drives the robot list screen against the base class's API server. The first run checks the
 * header row with a count of 2, a robot's name, description and avatar, and that the first row
 * sits 46dp down, below the banner. Tapping cancel hides the banner container and moves that row
 * to the top. With the server stopped, a freshly built screen shows the failure toast and a header
 * count of zero.
 */
package com.selvarix.qqemotion.feature.chat.chatrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.utils.DisplayUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatRobotActivityTest extends UiWait {

    @Test
    public void listsTheRobotsCancelDropsTheBannerAndItsGapAndAFailureShowsItsMessage() throws Exception {
        ChatRobotActivity activity = Robolectric.buildActivity(ChatRobotActivity.class).setup().get();
        RecyclerView list = list(activity, 3);
        assertEquals("机器人（2）", text(row(list, 0)));
        assertEquals("表情君", text(row(list, 2), R.id.name));
        assertEquals("陪你斗图到天亮", text(row(list, 2), R.id.description));
        assertNotNull(((ImageView) row(list, 1).findViewById(R.id.avatar)).getDrawable());
        assertEquals(DisplayUtil.dpToPx(46, activity), row(list, 0).getTop());

        activity.findViewById(R.id.ic_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(0, row(list, 0).getTop());

        // The server stays down for the rest of this test, so the second activity's request fails
        // and its list keeps only the header row.
        server.stop();
        list = list(Robolectric.buildActivity(ChatRobotActivity.class).setup().get(), 1);
        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("机器人（0）", text(row(list, 0)));
    }
}
