package com.selvarix.qqemotion.jgzfight.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.jgzmessage.message.MessageActivity;
import com.selvarix.qqemotion.utils.Globals;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageCountFragmentTest {

    private ApiServer server;
    private MainActivity activity;
    private MessageCountFragment fragment;

    @Before
    public void launchWithTwoUnread() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (MessageCountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.message_count_fragment);
        View mainBadge = activity.findViewById(R.id.classify_red_number);
        for (int i = 0; i < 250 && (fragment.countView.getVisibility() != View.VISIBLE || mainBadge.getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", fragment.countView.getText().toString());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    @Test
    public void clickTracksAndOpensTheMessages() {
        fragment.getView().performClick();

        assertEquals(MessageActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            tracked |= item.msg.equals("event message_click");
        }
        assertTrue(tracked);
    }

    private void touch(int action, float x) {
        fragment.countView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void draggingTheBadgeAwayClearsTheCountEverywhere() throws Exception {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(Globals.FixNotificationId.TOPIC_RECOMMEND_NOTIFICATION_ENUM.getId(), new Notification());
        notifications.notify(Globals.FixNotificationId.FOLDER_RECOMMEND_NOTIFICATION_ENUM.getId(), new Notification());

        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_UP, 30);
        assertEquals(View.VISIBLE, fragment.countView.getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper();

        assertEquals(View.INVISIBLE, fragment.countView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.classify_red_number).getVisibility());
        assertEquals(0, Shadows.shadowOf(notifications).size());
        String unread = "";
        for (int i = 0; i < 250 && !unread.equals("0"); i++) {
            Thread.sleep(20);
            unread = server.data().getAsJsonArray("messages").toString().contains("false") ? "more" : "0";
        }
        assertEquals("0", unread);
    }
}
